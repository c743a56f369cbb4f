/*
 * FrameLayout that inflates a layout with a center TextView and eight more TextViews named for the
 * sides and corners, all holding the same text and size. The eight surrounding views share one
 * outline color and the center has its own text color, so setOutlineColor and setTextColor act on
 * separate sets of views. From XML it reads the text resource, the text color and a layout gravity
 * that it copies onto every child.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ccc71.lr.R;

import lib3c.lib3c_root;

public class lib3c_bordered_text extends FrameLayout
{
    // Widgets
    public final TextView centerText;
    public final TextView leftText;
    public final TextView rightText;
    public final TextView topText;
    public final TextView bottomText;
    public final TextView topLeftText;
    public final TextView topRightText;
    public final TextView bottomLeftText;
    public final TextView bottomRightText;

    public lib3c_bordered_text(@NonNull Context context)
    {
        this (context, null);
    }

    public lib3c_bordered_text(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        View v = View.inflate(context, R.layout.lib3c_bordered_text, this);
        centerText = v.findViewById(R.id.tv_center);
        leftText = v.findViewById(R.id.tv_left);
        rightText = v.findViewById(R.id.tv_right);
        topText = v.findViewById(R.id.tv_top);
        bottomText = v.findViewById(R.id.tv_bottom);

        topLeftText = v.findViewById(R.id.tv_top_left_text);
        topRightText = v.findViewById(R.id.tv_top_right_text);
        bottomLeftText = v.findViewById(R.id.tv_bottom_left_text);
        bottomRightText = v.findViewById(R.id.tv_bottom_right_text);

        int outlineColor;

        // Light outline in day mode, dark outline otherwise
        if (!isInEditMode() && (lib3c_root.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            // In the layout editor the test short-circuits before lib3c_root.getAppContext() is
            // called, so the editor always takes the night-mode color.
            outlineColor = -1996488705;
        }
        else {
            outlineColor = -2013265920;
        }

        // The center text is skipped here; its color comes from XML or its own default below.
        leftText.setTextColor(outlineColor);
        rightText.setTextColor(outlineColor);
        topText.setTextColor(outlineColor);
        bottomText.setTextColor(outlineColor);
        topLeftText.setTextColor(outlineColor);
        topRightText.setTextColor(outlineColor);
        bottomLeftText.setTextColor(outlineColor);
        bottomRightText.setTextColor(outlineColor);

        if (attrs != null) {
            // Only a resource reference is read for android:text; a missing attribute gives 0,
            // which setText(int) turns into empty text on all nine views.
            setText(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0));
            // A missing android:textColor keeps the center text's own color from the theme.
            setTextColor(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textColor", centerText.getCurrentTextColor()));

            // Set internal title gravity
            int gravity = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_gravity", 0);
            // The gravity defaults to 0 when android:layout_gravity is absent, and the same value
            // goes to every child so the copies stay aligned on each other.
            Log.d("3c.ui", "set layout gravity " + gravity);
            // The casts require every child to carry FrameLayout.LayoutParams from the inflated
            // layout; the params are changed in place before the first layout pass.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) centerText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) leftText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) rightText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) topText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) bottomText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) topLeftText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) topRightText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) bottomLeftText.getLayoutParams();
            params.gravity = gravity;
            params = (FrameLayout.LayoutParams) bottomRightText.getLayoutParams();
            params.gravity = gravity;
        }
    }

    public void setDrawable(int img)
    {
    }

    public void setOutlineColor(int color)
    {
        leftText.setTextColor(color);
        rightText.setTextColor(color);
        topText.setTextColor(color);
        bottomText.setTextColor(color);
        topLeftText.setTextColor(color);
        topRightText.setTextColor(color);
        bottomLeftText.setTextColor(color);
        bottomRightText.setTextColor(color);
    }

    public void setText(CharSequence text)
    {
        centerText.setText(text);
        leftText.setText(text);
        rightText.setText(text);
        topText.setText(text);
        bottomText.setText(text);
        topLeftText.setText(text);
        topRightText.setText(text);
        bottomLeftText.setText(text);
        bottomRightText.setText(text);
    }

    /**
     * A resource id of 0 clears the text instead of being looked up.
     */
    public void setText(int resid)
    {
        if (resid != 0)
            setText(getContext().getString(resid));
        else
            setText("");
    }

    /**
     * Only the center text changes; use setOutlineColor for the other eight.
     */
    public void setTextColor(int color)
    {
        centerText.setTextColor(color);
    }

    /**
     * All nine views get the size so the surrounding copies keep the center's shape.
     */
    public void setTextSize(float size)
    {
        centerText.setTextSize(size);
        leftText.setTextSize(size);
        rightText.setTextSize(size);
        topText.setTextSize(size);
        bottomText.setTextSize(size);

        topLeftText.setTextSize(size);
        topRightText.setTextSize(size);
        bottomLeftText.setTextSize(size);
        bottomRightText.setTextSize(size);
    }
}
