/*
 * Dialog that takes the current dialog theme and themes its content. Every setContentView overload
 * ends in the two-argument form. That form resets the theme, pads the view and themes its children
 * and title. It also tints the icons listed by getTintTargets when the bright icon theme is on.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Generic dialog that will take the current theme
 */
public abstract class ThemedDialog extends AppCompatDialog {

    public final Activity activity;
    public View contentView;

    public ThemedDialog(Activity activity) {
        super(activity, UiUtils.getDialogThemeStyle());
        this.activity = activity;
    }

    /**
     * Each row starts with the id of a view to tint, and the whole row is passed to
     * UiUtils.setIcon; null means nothing is tinted.
     */
    public int[][] getTintTargets() {
        return null;
    }

    @Override
    public final void setTitle(int resId) {
        super.setTitle(getContext().getString(resId));
    }

    @Override
    public final void setContentView(int layoutResID) {
        Context context = getContext();
        // The theme is set before inflating, so the layout resolves themed attributes.
        context.setTheme(UiUtils.getDialogThemeStyle());

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root view's layout params are not applied.
        View contentView = inflater.inflate(layoutResID, null, false);
        setContentView(contentView, null);

        Window window = getWindow();
        if (window != null) {
            ViewGroup group = (ViewGroup) window.getDecorView();
            // Requests a fresh layout for every view in the window once the content is set.
            UiUtils.requestLayoutRecursive(group);
        }
    }

    @Override
    public final void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        getContext().setTheme(UiUtils.getDialogThemeStyle());

        contentView = view;

        // When params is null, the one-argument super form is used, so the window supplies default
        // layout params.
        if (params == null) super.setContentView(view);
        else super.setContentView(view, params);

        view.setPadding(4,4,4,4);

        // Traverse all the views to manage / theme
        try {
            if (view instanceof ViewGroup) {
                UiUtils.themeViews(activity, (ViewGroup) view);
            }
            UiUtils.themeDialogTitle(activity, this);
        } catch (Exception e) {
            Log.d("app.ui", "Failed to init views", e);
        }

        // Change buttons to bright theme icons, if needed
        if (UiSettings.isIconThemeBright()) {
            int[][] tintTargets = getTintTargets();
            if (tintTargets != null) {
                // The icon style is 2 under the light theme and 1 otherwise.
                int iconStyle = UiSettings.isLightTheme() ? 2 : 1;
                for (int[] tintTarget : tintTargets) {
                    View imageView = findViewById(tintTarget[0]);
                    UiUtils.setIcon(getContext(), imageView, tintTarget, iconStyle);
                }
            }
        }
    }

    public final void postRefresh() {
        final Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a looper thread such as the UI thread.
        handler.postDelayed(new TaskRunnable(ThemedDialog.this, 8), 100);
    }

    @Override
    public void show() {
        super.show();
    }

    // Never shows an options menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
