/*
 * Lets the user pick a shopping-list picture from the gallery or take one with the camera, then
 * shows it and saves it. onClick checks the needed permissions with EasyPermissions and starts the
 * picker or camera with its own request code. onActivityResult tells the two results apart by that
 * code, displays the bitmap and saves it through User under preferenceKey.
 */
package fragment;

import Session.User;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.ixnezo.tbi.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Takes a shopping-list image from the gallery or the camera and shows it. It also stores the
 * image as Base64-encoded PNG in User preferences under preferenceKey, "Upload_Daftar_Belanja" unless
 * a subclass sets its own.
 */
public class UploadDaftarProdukFragment extends Fragment implements View.OnClickListener {
    View rootView;
    Intent intent;
    Activity activity;
    ImageView loadpicture, captureimage;
    /**
     * The two codes, 1 and 7, serve both as activity-request codes and as permission-request
     * codes. They must differ so onActivityResult can route each result to its branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_LOAD_FROM_CAMERA = 7;
    User user;
    /**
     * Read at save time, not at creation, so a subclass that assigns it in its constructor or
     * field initialiser stores under its own key.
     */
    protected String preferenceKey = User.Upload_Daftar_Belanja;

    /**
     * Both storage permissions must be held before the gallery opens; hasPermissions is true only
     * when every listed one is granted.
     */
    private String[] galleryPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.upload_daftar_belanja, container, false);
        setRetainInstance(true);

        loadpicture = rootView.findViewById(R.id.load_picture);
        captureimage = rootView.findViewById(R.id.capture_image);
        loadpicture.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick (a result other than RESULT_OK) or a missing intent changes nothing,
        // and the image view keeps what it showed before.
        if (reqCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The picked content URI is resolved to a file path through the MediaStore DATA
            // column. Nothing is shown or stored unless a file exists at that path, and nothing is
            // stored unless it decodes as an image.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

            // The DATA column gives a file path, or null when the provider has none, and the null
            // check below turns that into no image.
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            File imgFile = picturePath == null ? null : new  File(picturePath);

            if(imgFile != null && imgFile.exists()){

                ImageView imgView = rootView.findViewById(R.id.imageView_daftar_belanja);
                imgView.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                // The view already got its bitmap from a separate decode just above, so a failed
                // decode leaves the view blank and returns before anything is saved.
                final Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bm == null) {
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
                byte[] byteArrayImage = baos.toByteArray();
                // Base64.DEFAULT wraps lines every 76 characters. For example, a 3000-byte PNG
                // gives 4000 characters in 53 lines, each ending in a newline.
                final String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                User user = new User(activity);
                user.saveSPString(preferenceKey, encodedImage);
                Log.d("Pesan",encodedImage);
            }
        }else if (reqCode == RESULT_LOAD_FROM_CAMERA && resultCode == Activity.RESULT_OK && null != data){

            ImageView imageView = rootView.findViewById(R.id.imageView_daftar_belanja);

            // With no output URI set on the capture intent, the camera returns only a small
            // thumbnail bitmap under the "data" extra, and that thumbnail is what gets shown and
            // stored.
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            imageView.setImageBitmap(photo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            User user = new User(activity);
            user.saveSPString(preferenceKey, encodedImage);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_picture:
                // The picker opens only when permission is already held. Otherwise this tap only
                // asks for it, and opening the picker needs another tap after permission is
                // granted.
                if (EasyPermissions.hasPermissions(activity, galleryPermissions)) {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                } else {
                    // The request goes through the activity, so the permission answer reaches the
                    // activity, not this fragment. The request code reuses RESULT_LOAD_IMAGE.
                    EasyPermissions.requestPermissions(activity, "Access for storage",
                            RESULT_LOAD_IMAGE, galleryPermissions);
                }
                break;
            case R.id.capture_image:
                // The same rule applies to the camera: only the CAMERA permission is checked, and
                // without it the tap only requests it.
                if (EasyPermissions.hasPermissions(activity, cameraPermissions)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, RESULT_LOAD_FROM_CAMERA);
                } else {
                    EasyPermissions.requestPermissions(activity, "Access for Camera",
                            RESULT_LOAD_FROM_CAMERA, cameraPermissions);
                }
                break;
            default:
                break;
        }
    }
}
