/*
 * Checks the password change on the settings screen's profile page. A wrong old password, a
 * mismatched confirmation or a failing server each give the failure toast. Only a full match
 * succeeds, after which sign-in accepts only the new password. The about page is checked on the
 * way to show that the pager built its pages.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fragment.AturProfile;
import fragment.TentangKami;

import org.junit.Test;

public class SettingsTest extends StubApiTest {

    /**
     * Fills the old, new and confirmation fields, clicks save, and returns the next toast, waiting
     * through any server round trip.
     */
    static String change(View profile, String old, String password, String again) throws InterruptedException {
        ((EditText) profile.findViewById(R.id.old_password)).setText(old);
        ((EditText) profile.findViewById(R.id.new_password)).setText(password);
        ((EditText) profile.findViewById(R.id.verify_password)).setText(again);
        return toastOf(profile.findViewById(R.id.btn_simpan));
    }

    @Test
    public void passwordChangeIsCheckedAndThenUsed() throws Exception {
        MainActivity main = signIn("AG001", "rahasia");
        shadowOf(main).clickMenuItem(R.id.menu_pengaturan);
        PengaturanActivity settings = follow(main, PengaturanActivity.class);
        // The about page's first child holds a fixed text, which shows that the pager created that
        // page.
        assertEquals("TBI", ((TextView) ((android.view.ViewGroup) page(settings, TentangKami.class)).getChildAt(0)).getText().toString());
        View profile = page(settings, AturProfile.class);

        assertEquals("Password Gagal Diubah", change(profile, "salah", "baru123", "baru123"));
        // The old password is right, but a confirmation that differs in its last character still
        // fails.
        assertEquals("Password Gagal Diubah", change(profile, "rahasia", "baru123", "baru124"));
        server.failWith = 500;
        assertEquals("Password Gagal Diubah", change(profile, "rahasia", "baru123", "baru123"));
        server.failWith = 0;
        assertEquals("Password Berhasil Diubah", change(profile, "rahasia", "baru123", "baru123"));

        // The old password is now refused and the new one accepted, so the change was stored on
        // the server.
        assertNull(signIn("AG001", "rahasia"));
        assertNotNull(signIn("AG001", "baru123"));
    }
}
