/*
 * Follows an order from sign-in through the cart check, the member choice at checkout, the form
 * photo upload and DoneActivity. It then reads the order back through the app's own ApiService.
 * The helper verification builds a cart from the first package's products, and camera feeds a fake
 * camera bitmap to the upload fragment. Other tests check that a home left below another keeps its
 * own cart, that an emptied cart is refused, and that upload needs both a photo and a member.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Interface.ApiService;

import Session.User;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import fragment.UploadFormulirFragment;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShoppingFlowTest extends StubApiTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher to the cart check, with quantities[i] of the first package's product i. */
    static VerificationActivity verification(int... quantities) throws InterruptedException {
        RecyclerView list = MainActivityTest.products(signIn("AG001", "rahasia"));
        for (int i = 0; i < quantities.length; i++) {
            MainActivityTest.click(list, i, R.id.plus, quantities[i]);
        }
        MainActivity main = (MainActivity) list.getContext();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.btn_keranjang).performClick();
        return follow(main, VerificationActivity.class);
    }

    /**
     * Delivers a camera result straight to the first fragment with request code 7, RESULT_OK and
     * an 8x8 bitmap under the data extra. The assertion fails if that fragment is not the upload
     * form.
     */
    static void camera(UploadFormulirBelanjaActivity upload) {
        Fragment form = upload.getSupportFragmentManager().getFragments().get(0);
        assertTrue(form instanceof UploadFormulirFragment);
        form.onActivityResult(7, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void fromLauncherToDone() throws Exception {
        // Quantities 2, 0 and 1 leave two cart lines, product 0 and product 2.
        VerificationActivity verification = verification(2, 0, 1);
        RecyclerView lines = verification.findViewById(R.id.recycler_view);
        await(() -> lines.getChildCount() == 2);
        assertEquals("4", text(verification, R.id.minggu));
        // 2 x 65000 + 1 x 15000 = 145000; one more of product 2 makes 160000.
        assertTrue(text(verification, R.id.total2).contains("145.000"));
        lines.getChildAt(1).findViewById(R.id.plus).performClick();
        // Idling lets the total be recomputed from the changed quantity before it is read.
        shadowOf(verification.getMainLooper()).idle();
        assertTrue(text(verification, R.id.total2).contains("160.000"));

        verification.findViewById(R.id.konfirmasi).performClick();
        CheckoutActivity checkout = follow(verification, CheckoutActivity.class);
        // Checkout lists both cart lines and carries the 160000 total.
        assertEquals(2, ((ListView) checkout.findViewById(R.id.cart_listview)).getAdapter().getCount());
        assertTrue(text(checkout, R.id.total).contains("160.000"));
        ListView members = checkout.findViewById(R.id.referral_listview);
        // The member list loads from the server with two seed members; typing in the search field
        // filters it to one.
        await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        type(checkout, R.id.etSearch, "Dewi");
        await(() -> members.getAdapter().getCount() == 1);
        // performItemClick with a null view picks position 0 of the filtered adapter.
        members.performItemClick(null, 0, 0);
        assertEquals("Dewi Lestari", text(checkout, R.id.nama_anggota));
        checkout.findViewById(R.id.btn_checkout).performClick();

        UploadFormulirBelanjaActivity upload = follow(checkout, UploadFormulirBelanjaActivity.class);
        camera(upload);
        // A failing upload shows the error toast and closes the progress dialog.
        server.failWith = 500;
        assertEquals("Gagal Kirim data", toastOf(upload.findViewById(R.id.btn_upload_konfirmasi)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.failWith = 0;
        upload.findViewById(R.id.btn_upload_konfirmasi).performClick();
        // DoneActivity is started from the upload callback, so the test waits until that intent is
        // recorded.
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        DoneActivity done = follow(upload, DoneActivity.class);
        // TRX0003 is the id the server assigns to this order.
        assertEquals("TRX0003", text(done, R.id.id_transact));
        assertEquals("Paket Sembako", text(done, R.id.paket_name));
        assertEquals("Siti Rahma", text(done, R.id.agensi_name));
        assertEquals("Dewi Lestari", text(done, R.id.anggota_name));
        assertEquals("4", text(done, R.id.minggu));
        // 160000 divided by the 4 shown in minggu gives the 40000 shown in setoran_minggu.
        assertEquals("40000", text(done, R.id.setoran_minggu));
        assertEquals("160000", text(done, R.id.total));
        // Both back and the done button lead to MainActivity, and back also finishes the screen.
        done.onBackPressed();
        assertTrue(done.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        done.findViewById(R.id.done).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // The stand-in now lists the order for that member.
        ApiService api = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.member-store.example/").client(new OkHttpClient()).build().create(ApiService.class);
        // A separate Retrofit client reads the member history directly, bypassing the UI. AN002 is
        // the member chosen at checkout, since its history holds the new order.
        JsonObject history = api.list_belanja_anggota("AN002", User.LOCK, User.HISTORY_ANGGOTA_API).execute().body();
        assertEquals(1, history.get("status").getAsInt());
        assertEquals("TRX0003", history.getAsJsonArray("info").get(0).getAsJsonObject().get("ID").getAsString());
    }

    @Test
    public void aHomeBeneathAnotherKeepsItsOwnCart() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        RecyclerView list = MainActivityTest.products(signIn("AG001", "rahasia"));
        MainActivity home = (MainActivity) list.getContext();
        // This home's cart gets two of product 0, 2 x 65000 = 130000. Pausing puts it in the state
        // it would have under a newer activity.
        MainActivityTest.click(list, 0, R.id.plus, 2);
        shadowOf(home.getMainLooper()).idle();
        home.findViewById(R.id.btn_keranjang).performClick();
        instrumentation.callActivityOnPause(home);
        VerificationActivity verification = follow(home, VerificationActivity.class);
        // Back on the cart check shows a confirm dialog, and its positive button opens a new
        // MainActivity.
        verification.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(verification.getMainLooper()).idle();

        // "Ya" opens a new home above the old one; its Gula +1 is its own.
        RecyclerView newer = MainActivityTest.products(follow(verification, MainActivity.class));
        // The newer home adds one of product 2. After it is paused and the first home resumed, the
        // first home's total is still 130000, without that 15000.
        MainActivityTest.click(newer, 2, R.id.plus, 1);
        shadowOf(home.getMainLooper()).idle();
        instrumentation.callActivityOnPause((Activity) newer.getContext());
        instrumentation.callActivityOnResume(home);
        home.findViewById(R.id.btn_keranjang).performClick();
        VerificationActivity again = follow(home, VerificationActivity.class);
        assertTrue(text(again, R.id.total2).contains("130.000"));
    }

    @Test
    public void emptyCartIsRefused() throws Exception {
        // One of product 0 makes one cart line. Minus takes it back to zero, and confirming is
        // then refused with a toast and no next screen.
        VerificationActivity verification = verification(1);
        RecyclerView lines = verification.findViewById(R.id.recycler_view);
        await(() -> lines.getChildCount() == 1);
        lines.getChildAt(0).findViewById(R.id.minus).performClick();
        shadowOf(verification.getMainLooper()).idle();
        verification.findViewById(R.id.konfirmasi).performClick();
        assertEquals("Keranjang Belanja Kosong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

    @Test
    public void orderNeedsAFormPhotoAndAMember() throws Exception {
        VerificationActivity verification = verification(1);
        verification.findViewById(R.id.konfirmasi).performClick();
        // With the server failing, the member list gets no adapter, yet checkout still moves on to
        // upload with no member chosen.
        server.failWith = 500;
        int requests = server.requests;
        CheckoutActivity checkout = follow(verification, CheckoutActivity.class);
        afterAnswer(requests);
        assertNull(((ListView) checkout.findViewById(R.id.referral_listview)).getAdapter());
        checkout.findViewById(R.id.btn_checkout).performClick();
        UploadFormulirBelanjaActivity upload = follow(checkout, UploadFormulirBelanjaActivity.class);

        // Without a photo the upload only toasts. With a photo it toasts for the missing member,
        // closes the dialog and starts nothing.
        upload.findViewById(R.id.btn_upload_konfirmasi).performClick();
        assertEquals("Upload Foto Formulir ", ShadowToast.getTextOfLatestToast());
        camera(upload);
        upload.findViewById(R.id.btn_upload_konfirmasi).performClick();
        assertEquals("Pilih Anggota", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(upload).getNextStartedActivity());
    }
}
