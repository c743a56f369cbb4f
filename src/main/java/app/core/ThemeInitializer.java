package app.core;

import android.app.Activity;
import android.content.Context;

import lib3c.lib3c_root;

/**
 * Puts the app's light or dark theme on a context.
 */
public final class ThemeInitializer {

    private ThemeInitializer() {
    }

    public static void initialize(Context context) {
        // The application's base context comes before onCreate sets the app context; the theme
        // settings are read through it.
        if (lib3c_root.getAppContext() == null) {
            lib3c_root.setAppContext(context);
        }
        // An activity comes here while it is attached, before it has a window to theme: the
        // theme goes on its base context.
        Context target = context instanceof Activity ? ((Activity) context).getBaseContext() : context;
        target.setTheme(UiUtils.getThemeStyle());
    }
}
