/*
 * An AppCompat check box that adds nothing of its own; both constructors pass straight to the
 * parent.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box of the app.
 */
public class lib3c_check_box extends AppCompatCheckBox {
    public lib3c_check_box(Context context) {
        super(context);
    }

    /**
     * This is the form used when the view is inflated from XML.
     */
    public lib3c_check_box(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
