/*
 * Feeds a ViewPager the two member registration pages, account first and address second, and
 * builds a new fragment on every request.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.RegisterAccountMember;
import fragment.RegisterAddressMember;

public class DaftarAnggotaPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    /**
     * NumOfTabs must not exceed 2, because getItem returns null past position 1.
     */
    public DaftarAnggotaPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new RegisterAccountMember();
            case 1:

                return new RegisterAddressMember();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
