/*
 * Exercises member registration, opened from the home menu, in a two-tab pager. The first page
 * collects the account fields. The second loads the province, city and district spinners from the
 * server and submits the form. A successful submit finishes the host, opens a detail screen with
 * the generated member id and address, and empties the stored registration name, and the new
 * account can then sign in. Other tests cover the required-field toasts, a failed city lookup that
 * clears the dependent spinners, and a host destroyed before the answer arrives, which starts
 * nothing. newMember and named are shared setup steps.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Session.User;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import fragment.RegisterAccountMember;
import fragment.RegisterAddressMember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends StubApiTest {

    /**
     * Signs in the seed agency user and opens the member screen from the menu. Idling the looper
     * lets the pager create its fragment pages before page looks them up.
     */
    static NewMemberActivity newMember() throws InterruptedException {
        MainActivity main = signIn("AG001", "rahasia");
        shadowOf(main).clickMenuItem(R.id.menu_anggota);
        NewMemberActivity host = follow(main, NewMemberActivity.class);
        shadowOf(host.getMainLooper()).idle();
        return host;
    }

    @Test
    public void registersAMemberWhoCanThenSignIn() throws Exception {
        NewMemberActivity host = newMember();
        View account = page(host, RegisterAccountMember.class);
        ((EditText) account.findViewById(R.id.nama_lengkap)).setText("Rina Wati");
        ((EditText) account.findViewById(R.id.telp)).setText("0812999");
        ((EditText) account.findViewById(R.id.password)).setText("rina123");
        ((EditText) account.findViewById(R.id.ktp)).setText("3171000011112222");
        ((EditText) account.findViewById(R.id.ahli_waris)).setText("Andi");
        // The next-tab button moves the pager to the second tab, at position 1.
        account.findViewById(R.id.nexttab).performClick();
        assertEquals(1, ((TabLayout) host.findViewById(R.id.customTab)).getSelectedTabPosition());

        View address = page(host, RegisterAddressMember.class);
        Spinner city = address.findViewById(R.id.city);
        Spinner district = address.findViewById(R.id.kecamatan2);
        // The city and district spinners fill from separate server answers, so both adapters are
        // awaited.
        await(() -> city.getAdapter() != null && district.getAdapter() != null);
        assertEquals("Kota Banda Aceh", city.getAdapter().getItem(0).toString());
        // Picking the second city reloads the districts; the wait ends once the one-district list
        // is shown and selected.
        city.setSelection(1);
        await(() -> district.getSelectedView() != null && district.getAdapter().getCount() == 1);
        assertEquals("Darul Imarah", district.getAdapter().getItem(0).toString());
        ((EditText) address.findViewById(R.id.et_alamat)).setText("Jl. Anggrek 5");
        ((EditText) address.findViewById(R.id.et_desa)).setText("Lampeuneurut");
        // The first submit is made while the server fails, and afterAnswer runs its callback. The
        // form must stay usable so that the second submit, with failWith back at 0, succeeds.
        server.failWith = 500;
        int requests = server.requests;
        address.findViewById(R.id.daftar_anggota_btn).performClick();
        afterAnswer(requests);
        server.failWith = 0;
        address.findViewById(R.id.daftar_anggota_btn).performClick();
        // On success the host finishes itself and starts the detail screen.
        await(() -> host.isFinishing());

        DetailRegistrasiMemberActivity detail = follow(host, DetailRegistrasiMemberActivity.class);
        // AN005 is the id the server assigns to the new member. The branch shown is the signed-in
        // agency's getUser_Cabang value, asserted as 1 in LoginActivityTest.
        assertEquals("AN005", ShoppingFlowTest.text(detail, R.id.txt_username));
        assertEquals("1", ShoppingFlowTest.text(detail, R.id.txt_cabang));
        assertEquals("Rina Wati", ShoppingFlowTest.text(detail, R.id.txt_nama));
        assertEquals("rina123", ShoppingFlowTest.text(detail, R.id.txt_password));
        assertEquals("Aceh", ShoppingFlowTest.text(detail, R.id.txt_provinsi));
        assertEquals("Kabupaten Aceh Besar", ShoppingFlowTest.text(detail, R.id.txt_kabupaten));
        assertEquals("Darul Imarah", ShoppingFlowTest.text(detail, R.id.txt_kecamatan));
        assertEquals("Lampeuneurut", ShoppingFlowTest.text(detail, R.id.txt_desa));
        // After success the stored registration name is empty.
        assertEquals("", new User(RuntimeEnvironment.getApplication()).getRegister_Name_Member());

        // Back from the detail opens a new member screen with both tabs and finishes the detail
        // screen.
        detail.findViewById(R.id.btn_back).performClick();
        NewMemberActivity again = follow(detail, NewMemberActivity.class);
        assertEquals(2, ((TabLayout) again.findViewById(R.id.customTab)).getTabCount());
        assertTrue(detail.isFinishing());

        // The new account signs in with the password typed on the form and carries the member
        // level.
        MainActivity main = signIn("AN005", "rina123");
        assertNotNull(main);
        assertEquals("Anggota", new User(main).getUser_Level());
    }

    /**
     * Fills only the full name on page one and moves to page two, returning that page's view.
     * aFormLeftBeforeTheAnswerOpensNothing shows that a submit with only the name still reaches
     * the server.
     */
    static View named(NewMemberActivity host) {
        View account = page(host, RegisterAccountMember.class);
        ((EditText) account.findViewById(R.id.nama_lengkap)).setText("Rina Wati");
        account.findViewById(R.id.nexttab).performClick();
        return page(host, RegisterAddressMember.class);
    }

    @Test
    public void nameAndDistrictAreRequired() throws Exception {
        NewMemberActivity host = newMember();
        View address = page(host, RegisterAddressMember.class);
        Spinner district = address.findViewById(R.id.kecamatan2);
        await(() -> district.getAdapter() != null);
        int requests = server.requests;
        // With no name, the submit is refused with a toast before any request is sent.
        address.findViewById(R.id.daftar_anggota_btn).performClick();
        assertEquals("Nama Lengkap Wajib Diisi", ShadowToast.getTextOfLatestToast());
        // The sleep gives a stray request time to arrive, so an unchanged count shows that none
        // was sent.
        Thread.sleep(500);
        assertEquals(requests, server.requests);
        assertNull(shadowOf(host).getNextStartedActivity());

        // A province whose city lookup fails leaves no city or district of the one before.
        named(host);
        // With the server failing, choosing another province makes the city lookup fail.
        server.failWith = 500;
        ((Spinner) address.findViewById(R.id.provinsi)).setSelection(1);
        // requests is still the count from before the refused submit, which sent nothing, so this
        // waits for the city request.
        afterAnswer(requests);
        // The failed lookup leaves the city spinner without an adapter instead of keeping the
        // previous province's cities.
        assertNull(((Spinner) address.findViewById(R.id.city)).getAdapter());
        // Now that a name is set, the submit is refused for the missing city and district instead.
        assertEquals("Kabupaten dan Kecamatan Wajib Diisi", toastOf(address.findViewById(R.id.daftar_anggota_btn)));
    }

    @Test
    public void aFormLeftBeforeTheAnswerOpensNothing() throws Exception {
        NewMemberActivity host = newMember();
        View address = named(host);
        Spinner district = address.findViewById(R.id.kecamatan2);
        // Waits for a selected district so that the submit passes validation and sends its
        // request.
        await(() -> district.getSelectedView() != null);
        address.findViewById(R.id.daftar_anggota_btn).performClick();
        // Destroying the host right after the click means the answer arrives for a destroyed
        // activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(host);
        // The server holding AN005 and the stored name being emptied show that the callback ran;
        // it still must start no detail screen.
        await(() -> server.user("AN005").size() > 0 && new User(host).getRegister_Name_Member().equals(""));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
