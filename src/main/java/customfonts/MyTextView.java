package customfonts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The verification screen's name for the regular-font TextView.
 */
public class MyTextView extends Regular_Textview {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
