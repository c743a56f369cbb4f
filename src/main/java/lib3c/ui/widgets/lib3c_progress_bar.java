/*
 * A ProgressBar that takes the platform's horizontal style as its default, whichever constructor
 * builds it.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar.
 */
public class lib3c_progress_bar extends ProgressBar {
    public lib3c_progress_bar(Context context) {
        this(context, null);
    }

    public lib3c_progress_bar(Context context, AttributeSet attrs) {
        // The third argument is a default style attribute, so a style given in layout XML still
        // overrides it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
