/*
 * Shows the two tabs "Akun" and "Alamat" over the two pages of DaftarAnggotaPagerAdapter, using
 * the layout and wiring of TabsActivity.showTabs.
 */
package net.ixnezo.BTer;

import adapter.DaftarAnggotaPagerAdapter;

import android.os.Bundle;

/**
 * Registers a new member: account details, then address.
 */
public class NewMemberActivity extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs(R.layout.activity_tabs, new DaftarAnggotaPagerAdapter(getSupportFragmentManager(), 2), "Akun", "Alamat");
    }
}
