/*
 * An ExpandableListView that adds nothing of its own; both constructors just call the parent.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list of the app.
 */
public class lib3c_expandable_list_view extends ExpandableListView {
    public lib3c_expandable_list_view(Context context) {
        super(context);
    }

    /**
     * This is the form layout inflation calls with XML attributes.
     */
    public lib3c_expandable_list_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
