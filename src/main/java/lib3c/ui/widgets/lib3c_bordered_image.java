/*
 * FrameLayout that inflates a layout holding a center ImageView and eight more ImageViews named
 * for the four sides and four corners, all showing the same image. The eight surrounding views
 * share one outline tint and the center view has its own tint, and every tint is applied through
 * setTintColor(ImageView, int). The constructor takes the image and center color from XML
 * attributes when present, else from built-in defaults.
 */
package lib3c.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ccc71.lr.R;

import lib3c.lib3c_root;

public class lib3c_bordered_image extends FrameLayout
{
    // Widgets
    public final ImageView centerView;
    public final ImageView leftView;
    public final ImageView rightView;
    public final ImageView topView;
    public final ImageView bottomView;
    public final ImageView topLeftView;
    public final ImageView topRightView;
    public final ImageView bottomLeftView;
    public final ImageView bottomRightView;

    public lib3c_bordered_image(@NonNull Context context)
    {
        this (context, null);
    }

    public lib3c_bordered_image(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is inflated into this view, so every lookup below must find its id or the
        // final fields stay null.
        View v = View.inflate(context, R.layout.lib3c_bordered_image, this);
        centerView = v.findViewById(R.id.tv_center);
        leftView = v.findViewById(R.id.tv_left);
        rightView = v.findViewById(R.id.tv_right);
        topView = v.findViewById(R.id.tv_top);
        bottomView = v.findViewById(R.id.tv_bottom);

        topLeftView = v.findViewById(R.id.tv_top_left_text);
        topRightView = v.findViewById(R.id.tv_top_right_text);
        bottomLeftView = v.findViewById(R.id.tv_bottom_left_text);
        bottomRightView = v.findViewById(R.id.tv_bottom_right_text);

        int outlineColor;

        // Light outline in day mode, dark outline otherwise
        boolean dayModeActive = (lib3c_root.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
        // Day mode is read from the app context's configuration, not from the context passed in.
        if (dayModeActive) outlineColor = -1996488705;
        else outlineColor = -2013265920;

        // Only the eight surrounding views get the outline color; the center view is tinted
        // separately below.
        setTintColor(leftView, outlineColor);
        setTintColor(leftView, outlineColor);
        setTintColor(rightView, outlineColor);
        setTintColor(topView, outlineColor);
        setTintColor(bottomView, outlineColor);

        setTintColor(topLeftView, outlineColor);
        setTintColor(topRightView, outlineColor);
        setTintColor(bottomLeftView, outlineColor);
        setTintColor(bottomRightView, outlineColor);

        // From XML, android:src and android:color each fall back to 0 when absent; without
        // attributes a loading drawable and a day/night-dependent center color are used.
        if (attrs != null) {
            setImageResource(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
            setTintColor(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "color", 0));
        }
        else {
            setImageResource(R.drawable.loading);
            setTintColor(dayModeActive ? 0xFF000000 : 0xFFFFFFFF);
        }
    }

    /**
     * The same resource goes to all nine views so the surrounding copies always match the center
     * image.
     */
    public void setImageResource(int img)
    {
        centerView.setImageResource(img);

        leftView.setImageResource(img);
        rightView.setImageResource(img);
        topView.setImageResource(img);
        bottomView.setImageResource(img);

        topLeftView.setImageResource(img);
        topRightView.setImageResource(img);
        bottomLeftView.setImageResource(img);
        bottomRightView.setImageResource(img);
    }

    /**
     * Changes only the eight surrounding views; the center keeps its tint.
     */
    public void setOutlineColor(int color)
    {
        setTintColor(leftView, color);
        setTintColor(leftView, color);
        setTintColor(rightView, color);
        setTintColor(topView, color);
        setTintColor(bottomView, color);

        setTintColor(topLeftView, color);
        setTintColor(topRightView, color);
        setTintColor(bottomLeftView, color);
        setTintColor(bottomRightView, color);
    }

    /**
     * Tints only the center view.
     */
    public void setTintColor(int color)
    {
        setTintColor(centerView, color);
    }

    @SuppressLint("RestrictedApi")
    public void setTintColor(ImageView view, int color)
    {
        // MULTIPLY scales each image pixel by the color; the single empty state set matches every
        // view state, so the color applies whether pressed, focused or neither.
        view.setImageTintMode(PorterDuff.Mode.MULTIPLY);
        int[][] state = new int[1][];
        state[0] = new int[0];
        int[] colors = new int[] {
                color
        };
        view.setImageTintList(new ColorStateList(state, colors));
    }
}
