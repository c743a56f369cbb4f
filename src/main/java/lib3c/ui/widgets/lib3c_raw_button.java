package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The plain button that the app's buttons build on.
 */
public class lib3c_raw_button extends AppCompatButton {
    public lib3c_raw_button(Context context) {
        super(context);
    }

    public lib3c_raw_button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
