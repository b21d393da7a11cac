/*
 * Robolectric tests of the agency document screen, driven through StubApiTest's helpers and stub
 * server. The first test checks the three upload pages, that each camera or gallery result is
 * stored under its own key, that a failed and then a successful upload send the stored pictures,
 * and that a second agency starts with none. The second test checks that tapping capture first
 * asks for the camera permission, and that camera and gallery intents start only once permissions
 * are granted.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Session.User;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import fragment.UploadKKFragment;
import fragment.UploadKTPFragment;
import fragment.UploadPictureFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgencyDocumentsTest extends StubApiTest {

    /** The gallery's media store: every image id resolves to the one file, or to no path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can switch it between picks. A null file puts a null path in the
         * cursor's one row.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds one value, so only a one-column projection fits it.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{file == null ? null : file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Mimics a camera app's result: an 8 by 8 bitmap under the "data" extra.
     */
    static Intent camera() {
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void threeDocumentsAreUploaded() throws Exception {
        MainActivity main = signIn("AG001", "rahasia");
        shadowOf(main).clickMenuItem(R.id.menu_agensi);
        DaftarAgensiActivity agensi = follow(main, DaftarAgensiActivity.class);
        // Idling the main looper lets the pager create its fragments before they are listed.
        shadowOf(agensi.getMainLooper()).idle();
        List<Fragment> pages = agensi.getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        assertTrue(pages.get(0) instanceof UploadKTPFragment);
        assertTrue(pages.get(1) instanceof UploadKKFragment);
        assertTrue(pages.get(2) instanceof UploadPictureFragment);
        // With no pictures stored yet, the upload button answers with the prompt to supply all
        // three.
        assertEquals("Upload Foto KTP, KK dan Foto Diri", toastOf(agensi.findViewById(R.id.btn_upload_konfirmasi)));

        // A camera result is shown and stored under its own page's key only.
        User user = new User(agensi);
        // Request code 7 with RESULT_OK is delivered as a camera result to the KTP page.
        pages.get(0).onActivityResult(7, Activity.RESULT_OK, camera());
        ImageView shown = (ImageView) pages.get(0).getView().findViewById(R.id.imageView_daftar_belanja);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertTrue(user.getUser_KTP().length() > 0);
        assertEquals("", user.getUser_KK());
        assertEquals("", user.getUser_CloseUp());
        assertEquals("", user.getUpload_Daftar_Belanja());

        // A gallery pick is read from the file the media store names; one with no file is left out.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.file = null;
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        // With Gallery.file null, the media store names no path, so the KK key stays empty.
        pages.get(1).onActivityResult(1, Activity.RESULT_OK, picked);
        assertEquals("", user.getUser_KK());
        // A real 8 by 8 PNG is written so that the next pick has a file to read.
        File photo = File.createTempFile("foto-kk", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.file = photo;
        pages.get(1).onActivityResult(1, Activity.RESULT_OK, picked);
        assertTrue(user.getUser_KK().length() > 0);
        assertEquals("", user.getUser_CloseUp());

        pages.get(2).onActivityResult(7, Activity.RESULT_OK, camera());
        // A 500 from the stub server must give the send-failed toast. Resetting failWith to 0 lets
        // the retry succeed.
        server.failWith = 500;
        assertEquals("Gagal Kirim data", toastOf(agensi.findViewById(R.id.btn_upload_konfirmasi)));
        server.failWith = 0;
        assertEquals("Sukses", toastOf(agensi.findViewById(R.id.btn_upload_konfirmasi)));
        // The server must hold exactly the strings stored in User for each of the three pictures.
        assertEquals(user.getUser_KTP(), server.user("AG001").get("KTP").getAsString());
        assertEquals(user.getUser_KK(), server.user("AG001").get("KK").getAsString());
        assertEquals(user.getUser_CloseUp(), server.user("AG001").get("Foto").getAsString());

        // Another agency on the same phone sends none of the pictures taken before.
        MainActivity other = signIn("AG002", "rahasia2");
        shadowOf(other).clickMenuItem(R.id.menu_agensi);
        agensi = follow(other, DaftarAgensiActivity.class);
        assertEquals("Upload Foto KTP, KK dan Foto Diri", toastOf(agensi.findViewById(R.id.btn_upload_konfirmasi)));
        // AG002's record gets no KTP, because its upload was refused.
        assertNull(server.user("AG002").get("KTP"));
    }

    @Test
    public void picturesAskForPermissionFirst() throws Exception {
        // The screen is started directly with no intent, since permission handling does not need a
        // session.
        DaftarAgensiActivity agensi = start(DaftarAgensiActivity.class, null);
        shadowOf(agensi.getMainLooper()).idle();
        android.view.View page = agensi.getSupportFragmentManager().getFragments().get(0).getView();

        // Without the camera permission, the first tap only requests it.
        page.findViewById(R.id.capture_image).performClick();
        assertNotNull(shadowOf(agensi).getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(agensi).getLastRequestedPermission().requestedPermissions[0]);
        // Once the three permissions are granted, capture starts the camera intent and load starts
        // a gallery pick.
        shadowOf(agensi.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.capture_image).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(agensi).getNextStartedActivityForResult().intent.getAction());
        page.findViewById(R.id.load_picture).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(agensi).getNextStartedActivityForResult().intent.getAction());
    }
}
