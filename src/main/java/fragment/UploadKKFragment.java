package fragment;

import Session.User;

/**
 * Upload page for the agency's KK (family card) photo, stored under User.User_KK.
 */
public class UploadKKFragment extends UploadDaftarProdukFragment {

    public UploadKKFragment() {
        preferenceKey = User.User_KK;
    }
}
