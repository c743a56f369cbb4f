/*
 * A DrawerLayout that adds nothing of its own; both constructors just call the parent.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The layout holding a navigation drawer.
 */
public class lib3c_drawer_layout extends DrawerLayout {
    public lib3c_drawer_layout(Context context) {
        super(context);
    }

    /**
     * This is the form layout inflation calls with XML attributes.
     */
    public lib3c_drawer_layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
