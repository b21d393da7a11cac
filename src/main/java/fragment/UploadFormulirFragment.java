package fragment;

import Session.User;

/**
 * Upload page for the shopping form photo, stored under User.Upload_Formulir.
 */
public class UploadFormulirFragment extends UploadDaftarProdukFragment {

    public UploadFormulirFragment() {
        preferenceKey = User.Upload_Formulir;
    }
}
