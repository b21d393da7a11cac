/*
 * Loads MavenPro-Regular from the assets' fonts folder in the constructor, so every instance
 * inflated from a layout draws its text with that typeface.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's regular font.
 */
public class Regular_Textview extends TextView {

    public Regular_Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro-Regular.ttf"));
    }
}
