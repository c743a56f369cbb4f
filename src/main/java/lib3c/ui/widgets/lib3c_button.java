/*
 * Button that hides its compound drawables whenever the default icon theme is active and it shows
 * text, and that styles its text size, background, padding and text color from the UI settings.
 * Every drawable setter override runs the same test on hideDrawables and, when it holds, clears
 * all four drawables instead of applying the new ones. setText keeps hideDrawables current, so the
 * order of text and drawable calls decides what is shown.
 */
package lib3c.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.CommonUtils;
import app.core.UiSettings;
import app.core.UiUtils;

public class lib3c_button extends lib3c_raw_button
{
    /**
     * Set by setText, which the super constructor already calls; it has no initializer, since one
     * would run after the super constructor and overwrite that. XML drawables, applied before the
     * text, therefore get through the overrides and are cleared in this constructor.
     */
    public boolean hideDrawables;

    public lib3c_button(Context context)
    {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public lib3c_button(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (!isInEditMode() && UiSettings.isDefaultIconTheme(context) && getText() != null && getText().length() != 0) {
            hideDrawables = true;
            super.setCompoundDrawables(null, null, null, null);
        }

        // Set default text size (in sp)
        String value = null;
        // The size is forced only when XML gives no android:textSize: 11.2 in the layout editor,
        // else 0.7 times the font size setting, e.g. 16 gives 11.2.
        if (attrs != null) value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        if (value == null) {
            if (isInEditMode()) setTextSize(11.2f);
            else setTextSize(UiSettings.getFontSize()*0.7f);
        }

        // Set main/sub button background
        int mainButtons = -1;
        // -1 in the layout editor skips all background, padding and color styling.
        if (!isInEditMode()) mainButtons = UiUtils.getMainButtonsMode(context);

        // Mode 0 means a transparent background; mode n from 1 up uses buttonBackgrounds[n-1], so
        // the array must hold at least as many entries as the highest mode.
        if (mainButtons >= 0) {
            if (mainButtons == 0) {
                // No background
                setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                // Inner/Outer style
                int id = UiUtils.buttonBackgrounds[mainButtons-1];
                setBackgroundResource(id);

                // Only modes 13 and 14 tint their background, multiplying it by the usage color.
                if (mainButtons >= 13 && mainButtons <= 14) {
                    setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                    setSupportBackgroundTintList(ColorStateList.valueOf(UiSettings.getUsageColor()));
                }
            }

            // Horizontal padding is 10dp below mode 15 and 15dp from mode 15, with 8dp vertical;
            // at density 2.0 that is 20 or 30 pixels across and 16 down.
            float scale = context.getResources().getDisplayMetrics().density;
            int padding = mainButtons < 15 ? 10 : 15;
            int pixels = (int) (padding * scale);
            int vertical = (int) (8 * scale);
            setPadding(pixels, vertical, pixels, vertical);

            // Determine whether the button background is light
            boolean light = ((mainButtons-1) % 2) != 0;
            // Light means n-1 is odd, so even modes are light; mode 0 counts as light too, since
            // -1 % 2 is -1 in Java. The text color is changed only when this matches the theme's
            // lightness: primary_text_light on light backgrounds, primary_text_dark on dark ones.
            if (light == UiSettings.isLightTheme()) {
                if (light)
                    setTextColor(CommonUtils.getColorCompat(context, android.R.color.primary_text_light));
                else
                    setTextColor(CommonUtils.getColorCompat(context, android.R.color.primary_text_dark));
            }
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // The edit-mode test comes first so UiSettings is never consulted inside the layout
        // editor.
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom)
    {
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            // Clearing goes through plain setCompoundDrawables, which empties the relative slots
            // as well.
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawablesRelative(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int left, int top, int right, int bottom)
    {
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom)
    {
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type)
    {
        super.setText(text, type);
        // Empty text or a non-default icon theme resets the flag; that lets later drawable calls
        // through but does not bring back drawables removed earlier.
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && text != null && text.length() != 0) {
            hideDrawables = true;
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            hideDrawables = false;
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom)
    {
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        if (!isInEditMode() && UiSettings.isDefaultIconTheme(getContext()) && hideDrawables) {
            super.setCompoundDrawables(null, null, null, null);
        }
        else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
}
