package fragment;

import Session.User;

/**
 * Upload page for the agency's KTP (identity card) photo, stored under User.User_KTP.
 */
public class UploadKTPFragment extends UploadDaftarProdukFragment {

    public UploadKTPFragment() {
        preferenceKey = User.User_KTP;
    }
}
