/*
 * Checks sign-in through the launcher against the ApiServer stub. A correct password stores every
 * session field in User and opens MainActivity. A wrong password or a failing server shows the
 * same toast and leaves no session. Both tests go through signIn from StubApiTest, which clears
 * the logged-in flag before each attempt.
 */
package net.ixnezo.BTer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Session.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StubApiTest {

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        // signIn returns null when the login screen did not finish into home, so non-null means
        // the sign-in succeeded.
        assertNotNull(signIn("AG001", "rahasia"));
        User user = new User(RuntimeEnvironment.getApplication());
        assertTrue(user.getIsLoggedIn());
        assertEquals("AG001", user.getUser_ID());
        assertEquals("Agensi", user.getUser_Level());
        assertEquals("Siti Rahma", user.getUser_Name());
        assertEquals("siti@mail.example", user.getUser_Email());
        assertEquals("1", user.getUser_Cabang());
        assertEquals("C001", user.getUser_Customer());

        // Signed in, the launcher goes straight on.
        LoginActivity again = start(LoginActivity.class, null);
        // With the session flag now set, a second launch finishes at once and forwards to
        // MainActivity without waiting for the form.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysWithAToast() throws Exception {
        assertNull(signIn("AG001", "salah"));
        assertEquals("Username atau Password Salah", ShadowToast.getTextOfLatestToast());
        // With failWith at 500, even the correct password gives no home and the same toast as a
        // wrong one.
        server.failWith = 500;
        assertNull(signIn("AG001", "rahasia"));
        assertEquals("Username atau Password Salah", ShadowToast.getTextOfLatestToast());
        // signIn cleared the flag beforehand, so this checks that neither failed attempt set it.
        assertFalse(new User(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }
}
