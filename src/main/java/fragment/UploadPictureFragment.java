package fragment;

import Session.User;

/**
 * Upload page for the agency's close-up photo, stored under User.User_CloseUp.
 */
public class UploadPictureFragment extends UploadDaftarProdukFragment {

    public UploadPictureFragment() {
        preferenceKey = User.User_CloseUp;
    }
}
