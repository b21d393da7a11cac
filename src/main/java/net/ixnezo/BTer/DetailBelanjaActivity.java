package net.ixnezo.BTer;

import adapter.DetailBelanjaAdapter;

import android.os.Bundle;

/**
 * Detail pages of the order passed as "HistoryOrder": its products and its payments.
 */
public class DetailBelanjaActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs(R.layout.activity_tabs, new DetailBelanjaAdapter(getSupportFragmentManager(), 2), "Produk", "Pembayaran");
    }
}
