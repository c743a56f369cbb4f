/*
 * A ViewPager with just the two usual view constructors, each passing straight through.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a tabbed screen.
 */
public class lib3c_view_pager extends ViewPager {
    public lib3c_view_pager(Context context) {
        super(context);
    }

    public lib3c_view_pager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
