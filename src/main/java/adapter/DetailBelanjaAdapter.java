/*
 * Gives a ViewPager the two order-history detail pages, with products at position 0 and payment at
 * position 1.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.DetailPembayaranHistoryFragment;
import fragment.DetailProdukHistoryFragment;

public class DetailBelanjaAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public DetailBelanjaAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * FragmentStatePagerAdapter can destroy an off-screen page and call getItem again, so each
     * call builds a new fragment. Positions past 1 return null, so NumOfTabs must stay at 2 or
     * less.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DetailProdukHistoryFragment();
            case 1:
                return new DetailPembayaranHistoryFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
