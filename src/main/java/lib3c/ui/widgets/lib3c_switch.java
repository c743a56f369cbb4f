/*
 * A SwitchCompat with just the two usual view constructors, each passing straight through.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of a preference row.
 */
public class lib3c_switch extends SwitchCompat {
    public lib3c_switch(Context context) {
        super(context);
    }

    public lib3c_switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
