/*
 * Supplies the pages of a swipeable settings screen: position 0 is the profile page and position 1
 * the about page, each created anew when the pager asks for it.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.AturProfile;
import fragment.TentangKami;

public class PengaturanPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PengaturanPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new AturProfile();
            case 1:
                return new TentangKami();

            default:
                // Positions past 1 yield no fragment, so the tab count passed in should be at most
                // 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
