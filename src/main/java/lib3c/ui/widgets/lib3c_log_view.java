package lib3c.ui.widgets;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One row of a log, in the log font size.
 */
public class lib3c_log_view extends AppCompatTextView {
    public static float fontSize = 14.0f;

    public lib3c_log_view(Context context) {
        super(context);
        setTextSize(fontSize);
    }

    public static void setFontSize(Context context, float size) {
        fontSize = size;
    }
}
