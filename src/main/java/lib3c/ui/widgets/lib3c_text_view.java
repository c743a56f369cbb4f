/*
 * An AppCompatTextView with one setter that takes its text size in scaled pixels.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose size the app sets in sp.
 */
public class lib3c_text_view extends AppCompatTextView {
    public lib3c_text_view(Context context) {
        super(context);
    }

    public lib3c_text_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSizeInternal(float size) {
        // Scaled pixels follow screen density and the user's font scale, so 12 becomes more pixels
        // on a denser screen.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
