package net.ixnezo.BTer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example, not a test (surefire runs it only when named): starts the launcher against the API
 * stand-in, signs in a seed user and writes PNGs of both screens to target/screenshots/.
 * mvn test -Dtest=LauncherScreenshot
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenshot extends StubApiTest {

    static void png(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }

    @Test
    public void launcher() throws Exception {
        png(start(LoginActivity.class, null), "login");
        MainActivity main = signIn("AG001", "rahasia");
        MainActivityTest.products(main);
        png(main, "main");
    }
}
