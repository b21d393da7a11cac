package fragment;

import Session.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.ixnezo.tbi.R;

/**
 * Tab page whose click handler switches the host's TabLayout to the second tab.
 */
public class TentangKami extends Fragment implements View.OnClickListener {
    View rootView;
    Intent intent;
    Activity activity;
    EditText nama_lengkap, telp, password, ktp, ahli_waris;
    Button nexttab;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tentang_kami, container, false);
        setRetainInstance(true);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity a;
        if (context instanceof Activity) {
            a = (Activity) context;
            activity = a;
        }
    }

    @Override
    public void onClick(View view) {
        // The TabLayout is looked up in the host activity, so the host layout must contain
        // R.id.customTab.
        TabLayout tabs = activity.findViewById(R.id.customTab);
        // Both branches select tab index 1; the version check changes only the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((TabLayout.Tab) tabs.getTabAt(1)).select();
        } else {
            tabs.getTabAt(1).select();
        }
    }


}
