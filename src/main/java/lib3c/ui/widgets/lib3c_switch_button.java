package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A switch used as a button, whose own state is kept when its row is enabled or disabled.
 */
public class lib3c_switch_button extends lib3c_switch {
    public lib3c_switch_button(Context context) {
        super(context);
    }

    public lib3c_switch_button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
