/*
 * The constructor builds one horizontal row of square swatches, one per palette colour, each
 * tagged with its colour and clicked through this dialog. onClick copies the tag into color and
 * dismisses, which fires the DismissAction registered as the dismiss listener, so that action
 * reads the pick from color. Closing without a pick leaves color at the value passed in.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets the user pick the colour of tinted shortcut icons from a row of swatches; picking one
 * closes the dialog, and its dismiss action then reads color.
 */
public final class IconThemeDialog extends Dialog implements View.OnClickListener {
    public static final int[] palette = {
            -15369515, -2812651, -15346411, -862976, Color.WHITE, Color.LTGRAY, Color.YELLOW, Color.MAGENTA, Color.CYAN
    };

    /** The current colour, then the picked one. */
    public int color;

    public IconThemeDialog(Activity activity, DismissAction action, int color) {
        super(activity, UiUtils.getDialogThemeStyle());
        this.color = color;
        setOnDismissListener(action);

        // Sizes are in dp scaled by density: at density 2.0 each swatch is 80 px square with 8 px
        // margins and padding.
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(margin, margin, margin, margin);
        for (int swatchColor : palette) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(swatchColor);
            // The tag carries the colour back to onClick, which unboxes it as an Integer.
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        setContentView(row);
    }

    public void setTitleAndColor(int titleId, int titleColor) {
        setTitle(titleId);
        // Where the theme gives no such title view, only the text is set.
        TextView title = findViewById(android.R.id.title);
        if (title != null) {
            title.setTextColor(titleColor);
        }
    }

    @Override
    public void onClick(View swatch) {
        // color is set before dismiss so the dismiss listener sees the picked value.
        color = (Integer) swatch.getTag();
        dismiss();
    }
}
