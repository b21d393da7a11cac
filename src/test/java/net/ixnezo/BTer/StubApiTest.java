package net.ixnezo.BTer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Session.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

/**
 * Base of the tests: the API stand-in runs in this JVM, put back to its seed before each test, and
 * the app's callbacks are awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubApiTest {
    static ApiServer server;

    @Before
    public void startStub() throws Exception {
        if (server == null) {
            server = ApiServer.start(443, Paths.get("target/stub-tls"));
        }
        server.reset();
    }

    /**
     * Runs the main looper, where the app's Retrofit callbacks and view layout run, until condition
     * holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(10);
        }
    }

    /** Waits for the answer to a request made once requests stood at before, and runs its callback. */
    static void afterAnswer(int before) throws InterruptedException {
        await(() -> server.requests > before);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks view and returns the text of the Toast that the app shows for it. */
    static String toastOf(View view) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        view.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of host's page of the given fragment type, once the pager has made it. */
    static View page(FragmentActivity host, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity that from started last. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + expected.getSimpleName() + " started: " + next,
                next != null && next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in through the launcher and returns the MainActivity it opens. */
    static MainActivity signIn(String id, String password) throws InterruptedException {
        new User(RuntimeEnvironment.getApplication()).saveSPBoolean(User.IS_LOGGED_IN, false);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.username, id);
        type(login, R.id.password, password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login.isFinishing() ? follow(login, MainActivity.class) : null;
    }
}
