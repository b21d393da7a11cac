/*
 * Shows the about screen from its layout and, when a click reaches onClick, switches the host
 * activity's tab bar to its second tab.
 */
package fragment;

import Session.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.ixnezo.tbi.R;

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
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The host activity must hold a TabLayout with id customTab that has at least two tabs.
        // getTabAt(1) is the second tab, counting from zero, and select() makes it current.
        TabLayout tabs = activity.findViewById(R.id.customTab);
        tabs.getTabAt(1).select();
    }


}
