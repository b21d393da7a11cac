/*
 * Supplies the three upload pages (KTP, KK and picture) to a ViewPager as fragments, and creates a
 * fresh fragment each time one is requested.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.UploadKKFragment;
import fragment.UploadKTPFragment;
import fragment.UploadPictureFragment;

public class DaftarAgensiPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    /**
     * NumOfTabs sets the page count and must be at most 3, since getItem has fragments only for
     * positions 0 to 2.
     */
    public DaftarAgensiPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new UploadKTPFragment();
            case 1:
                return new UploadKKFragment();
            case 2:
                return new UploadPictureFragment();


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
