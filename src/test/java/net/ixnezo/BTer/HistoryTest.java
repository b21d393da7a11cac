/*
 * Robolectric tests of the order history screens against the stub server. They cover the member's
 * list with search, the agency's list with its names, the detail screens of order TRX0002, and the
 * empty and failing cases. orders, open and assertLines are shared steps, so the member's detail
 * list and the agency's product page are checked with the same expectations.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fragment.DetailPembayaranHistoryFragment;
import fragment.DetailProdukHistoryFragment;

import java.util.List;

import models.DetailOrder;
import models.HistoryAnggota;

import org.junit.Test;

public class HistoryTest extends StubApiTest {

    /**
     * Waits until the list has an adapter holding exactly count orders, then returns it.
     */
    static ListView orders(Activity screen, int count) throws InterruptedException {
        ListView list = screen.findViewById(R.id.history_belanja_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Opens the row of the given order the way a tap on it does. */
    static void open(ListView list, String id) {
        // Searches the adapter's HistoryAnggota items for the id. It builds a fresh row view and
        // clicks its parent, the same path as a tap, and fails if no row has that id.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((HistoryAnggota) adapter.getItem(i)).getId().equals(id)) {
                adapter.getView(i, null, list).findViewById(R.id.item_list_parent).performClick();
                return;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Order TRX0002 must have two lines, the second being "Kue Kering" with a total of 160000 and
     * quantity 2.
     */
    static void assertLines(ListView lines) throws InterruptedException {
        await(() -> lines.getAdapter() != null);
        assertEquals(2, lines.getAdapter().getCount());
        DetailOrder kue = (DetailOrder) lines.getAdapter().getItem(1);
        assertEquals("Kue Kering", kue.getTitle());
        View row = lines.getAdapter().getView(1, null, lines);
        assertEquals("Total :160000", ((TextView) row.findViewById(R.id.price_total)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.qty)).getText().toString());
    }

    @Test
    public void memberFindsAnOrderAndOpensItsLines() throws Exception {
        MainActivity main = signIn("AN001", "anggota1");
        shadowOf(main).clickMenuItem(R.id.menu_history);
        HistoryBelanjaMemberActivity history = follow(main, HistoryBelanjaMemberActivity.class);
        ListView list = orders(history, 2);

        // The search text filters the list: "Sembako" matches only TRX0001, text that matches
        // nothing leaves 0 rows, and empty text brings both back.
        type(history, R.id.etSearch, "Sembako");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("TRX0001", ((HistoryAnggota) list.getAdapter().getItem(0)).getId());
        type(history, R.id.etSearch, "tidak ada");
        await(() -> list.getAdapter().getCount() == 0);
        type(history, R.id.etSearch, "");
        await(() -> list.getAdapter().getCount() == 2);

        open(list, "TRX0002");
        DetailOrderActivity detail = follow(history, DetailOrderActivity.class);
        assertLines((ListView) detail.findViewById(R.id.listview));

        // requests is recorded before opening, so afterAnswer can wait for the failing detail
        // request to be answered before the adapter is checked.
        server.failWith = 500;
        int requests = server.requests;
        open(list, "TRX0002");
        detail = follow(history, DetailOrderActivity.class);
        afterAnswer(requests);
        // A failed detail_order leaves the list with no adapter.
        assertNull(((ListView) detail.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void agencySeesItsOrdersProductsAndPayments() throws Exception {
        MainActivity main = signIn("AG001", "rahasia");
        shadowOf(main).clickMenuItem(R.id.menu_informasi);
        InformasiBelanjaActivity informasi = follow(main, InformasiBelanjaActivity.class);
        ListView list = orders(informasi, 2);
        // The agency's list shows each order's member name, with "Budi Santoso" first.
        assertEquals("Budi Santoso", ((HistoryAnggota) list.getAdapter().getItem(0)).getAnggota_name());

        open(list, "TRX0002");
        DetailBelanjaActivity detail = follow(informasi, DetailBelanjaActivity.class);
        View produk = page(detail, DetailProdukHistoryFragment.class);
        View pembayaran = page(detail, DetailPembayaranHistoryFragment.class);
        assertLines((ListView) produk.findViewById(R.id.listview));
        // The payment page must show 21000 per week for 10 weeks, and 21000 × 10 gives the total
        // of 210000.
        assertEquals("21000", ((TextView) pembayaran.findViewById(R.id.perminggu)).getText().toString());
        assertEquals("10 Minggu", ((TextView) pembayaran.findViewById(R.id.qty)).getText().toString());
        assertEquals("210000", ((TextView) pembayaran.findViewById(R.id.total)).getText().toString());
        assertEquals("Lunas", ((TextView) pembayaran.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        MainActivity main = signIn("AG002", "rahasia2");
        shadowOf(main).clickMenuItem(R.id.menu_informasi);
        InformasiBelanjaActivity informasi = follow(main, InformasiBelanjaActivity.class);
        // AG002 has no orders, so the empty view replaces the list.
        ListView list = orders(informasi, 0);
        assertEquals(View.VISIBLE, informasi.findViewById(R.id.emptyElement).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void refusedListIsHidden() throws Exception {
        // Started without signing in, the request is refused, and the list is hidden with no
        // adapter.
        HistoryBelanjaMemberActivity history = start(HistoryBelanjaMemberActivity.class, null);
        ListView list = history.findViewById(R.id.history_belanja_listview);
        await(() -> list.getVisibility() == View.GONE);
        assertEquals(null, list.getAdapter());

        // So is one that the server fails to answer.
        server.failWith = 500;
        // Both history screens must hide their list when the server answers 500.
        for (Class<? extends Activity> screen : List.of(HistoryBelanjaMemberActivity.class, InformasiBelanjaActivity.class)) {
            ListView failed = (ListView) start(screen, null).findViewById(R.id.history_belanja_listview);
            await(() -> failed.getVisibility() == View.GONE);
        }
    }
}
