/*
 * An AppCompat text field that adds nothing of its own; both constructors pass straight to the
 * parent.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field of the app.
 */
public class lib3c_edit_text extends AppCompatEditText {
    public lib3c_edit_text(Context context) {
        super(context);
    }

    /**
     * This is the form used when the view is inflated from XML.
     */
    public lib3c_edit_text(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
