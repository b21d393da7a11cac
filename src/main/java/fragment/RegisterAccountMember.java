/*
 * Collects five text fields and, when the next-tab button is tapped, writes each one as a string
 * under its own User.Register_* key before switching tabs. The host activity comes from onAttach,
 * and the tab strip is looked up in the host's layout rather than the fragment's.
 */
package fragment;

import Session.User;

import android.app.Activity;
import android.content.Context;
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
 * First step of member registration. The personal details are stored in User preferences, where
 * RegisterAddressMember reads them, and the host's second tab is selected.
 */
public class RegisterAccountMember extends Fragment implements View.OnClickListener {
    View rootView;
    Activity activity;
    EditText nama_lengkap, telp, password, ktp, ahli_waris;
    Button nexttab;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_account_member, container, false);
        setRetainInstance(true);
        // onAttach runs before onCreateView, so activity already holds the host when the User is
        // built from it.
        user = new User(activity);

        nama_lengkap = rootView.findViewById(R.id.nama_lengkap);
        telp = rootView.findViewById(R.id.telp);
        password = rootView.findViewById(R.id.password);
        ktp = rootView.findViewById(R.id.ktp);
        ahli_waris = rootView.findViewById(R.id.ahli_waris);
        nexttab = rootView.findViewById(R.id.nexttab);
        nexttab.setOnClickListener(this);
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
        // Values are saved exactly as typed, empty strings included; nothing is checked here, and
        // a second tap overwrites the earlier values.
        user.saveSPString(User.Register_Name_Member, nama_lengkap.getText().toString());
        user.saveSPString(User.Register_Telp_Member, telp.getText().toString());
        user.saveSPString(User.Register_Password_Member, password.getText().toString());
        user.saveSPString(User.Register_KTP_Member, ktp.getText().toString());
        user.saveSPString(User.Register_AhliWaris_Member, ahli_waris.getText().toString());
        // The TabLayout is the host activity's, so the host layout must contain R.id.customTab.
        TabLayout tabs = activity.findViewById(R.id.customTab);
        // Index 1 is the second tab; getTabAt returns null when the strip has fewer than two tabs.
        tabs.getTabAt(1).select();
    }
}
