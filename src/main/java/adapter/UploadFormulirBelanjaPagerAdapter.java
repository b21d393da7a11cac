/*
 * Supplies a single-page pager whose only page, at position 0, is a newly created upload form
 * fragment.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.UploadFormulirFragment;

public class UploadFormulirBelanjaPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public UploadFormulirBelanjaPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new UploadFormulirFragment();
            default:
                // Any other position yields null, so the tab count given to the constructor should
                // not exceed 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
