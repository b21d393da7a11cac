/*
 * Drives the home screen after sign-in. The package spinner and the product RecyclerView fill from
 * server answers, and the row plus and minus buttons build a cart. The cart button hands that cart
 * to VerificationActivity as JSON, together with a Paket parcelable. The product photo opens a
 * detail screen, and the options menu opens five other screens. The static helpers products and
 * click are also used by ShoppingFlowTest and LauncherScreenshot.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import models.Paket;
import models.Products;

import org.junit.Test;

public class MainActivityTest extends StubApiTest {

    /**
     * The condition holds only once every item is laid out as a child, so that click can reach any
     * row through getChildAt. await fails with a timeout if that never happens.
     */
    static RecyclerView products(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * row indexes the laid-out children of the list, so it must be below the child count. times
     * repeats the click that many times.
     */
    static void click(RecyclerView list, int row, int id, int times) {
        for (int i = 0; i < times; i++) {
            list.getChildAt(row).findViewById(id).performClick();
        }
    }

    @Test
    public void packagesProductsAndCart() throws Exception {
        MainActivity main = signIn("AG001", "rahasia");
        Spinner paket = main.findViewById(R.id.spinner_paket);
        await(() -> paket.getAdapter() != null);
        // The seed data has two packages, and position 0 of the spinner holds the first package's
        // name.
        assertEquals(2, paket.getAdapter().getCount());
        assertEquals("Paket Sembako", paket.getAdapter().getItem(0));

        RecyclerView list = products(main);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Beras 5 kg", ((TextView) list.getChildAt(0).findViewById(R.id.country_name)).getText().toString());
        // Trace: row 0 goes +3 then -1 to 2, row 1 goes +1 then -1 to 0, and row 2 stays at 0.
        click(list, 0, R.id.plus, 3);
        click(list, 0, R.id.minus, 1);
        click(list, 1, R.id.plus, 1);
        click(list, 1, R.id.minus, 1);
        click(list, 2, R.id.minus, 1); // at zero: nothing changes, nothing is announced
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.quantityTxt)).getText().toString());
        // Runs pending main-looper work so the cart reflects every click before the cart button
        // reads it.
        shadowOf(main.getMainLooper()).idle();

        main.findViewById(R.id.btn_keranjang).performClick();
        Intent verification = shadowOf(main).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), verification.getComponent().getClassName());
        // Two entries: row 1 is in the cart at quantity 0 because it changed and changed back. Row
        // 2 is missing because its only click changed nothing.
        Products[] cart = new Gson().fromJson(verification.getStringExtra("Cart"), Products[].class);
        assertEquals(2, cart.length);
        assertEquals("B1", cart[0].getId());
        assertEquals(2, cart[0].getQuantity());
        // The price travels as the string the server sent, not as a number.
        assertEquals("65000", cart[0].getPrice());
        assertEquals("B2", cart[1].getId());
        assertEquals(0, cart[1].getQuantity());
        assertEquals("PKT-A", ((Paket) verification.getParcelableExtra("Paket")).getCode());

        // Another package shows its own products and starts a new cart.
        paket.setSelection(1);
        // Selecting package 1 reloads the products; the wait ends when that package's two products
        // are listed.
        await(() -> list.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.btn_keranjang).performClick();
        // The cart from the first package is dropped, so the extra is an empty JSON array.
        assertEquals("[]", shadowOf(main).getNextStartedActivity().getStringExtra("Cart"));

        // Failed answers leave the lists as they were.
        server.failWith = 500;
        // The request count taken before the change lets afterAnswer wait for the failing request
        // and then run its callback.
        int requests = server.requests;
        paket.setSelection(0);
        afterAnswer(requests);
        // The failed reload left package 1's two products in place.
        assertEquals(2, list.getAdapter().getItemCount());
        int paketRequests = server.requests;
        // A fresh home whose package request fails never gets a spinner adapter.
        MainActivity failed = start(MainActivity.class, null);
        afterAnswer(paketRequests);
        assertNull(((Spinner) failed.findViewById(R.id.spinner_paket)).getAdapter());
    }

    @Test
    public void productPhotoOpensItsDetail() throws Exception {
        RecyclerView list = products(signIn("AG001", "rahasia"));
        // The list's context is the activity that holds it, so it can be cast back to read that
        // activity's started intent.
        MainActivity main = (MainActivity) list.getContext();
        list.getChildAt(1).findViewById(R.id.country_photo).performClick();
        DetailProdukActivity detail = follow(main, DetailProdukActivity.class);
        assertEquals("Minyak Goreng 2 L", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The regex accepts the 34000 price formatted as currency both with and without a space
        // after the Rp prefix.
        assertTrue(((TextView) detail.findViewById(R.id.price)).getText().toString().matches("Rp\\s?34\\.000,00"));
        assertEquals("Minyak sawit", ((TextView) detail.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void menuOpensTheOtherScreens() throws Exception {
        MainActivity main = signIn("AG001", "rahasia");
        // items and screens are parallel arrays: each menu id must start the class at the same
        // index.
        int[] items = {R.id.menu_history, R.id.menu_informasi, R.id.menu_anggota, R.id.menu_agensi, R.id.menu_pengaturan};
        Class<?>[] screens = {HistoryBelanjaMemberActivity.class, InformasiBelanjaActivity.class, NewMemberActivity.class,
                DaftarAgensiActivity.class, PengaturanActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
