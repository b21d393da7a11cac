/*
 * Shows the two tabs "Profil" and "Tentang Kami" over the two pages of PengaturanPagerAdapter,
 * using the layout and wiring of TabsActivity.showTabs.
 */
package net.ixnezo.BTer;

import adapter.PengaturanPagerAdapter;

import android.os.Bundle;

/**
 * Settings: change password, and the about page.
 */
public class PengaturanActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs(R.layout.activity_tabs, new PengaturanPagerAdapter(getSupportFragmentManager(), 2), "Profil", "Tentang Kami");
    }
}
