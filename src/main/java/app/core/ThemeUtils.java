/*
 * Resolves one theme color attribute, or defaultColor when it is absent, and recycles the
 * TypedArray even if getColor throws.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeUtils {

    public static int getThemeColor(Context context, int resAttr, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resAttr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }
}
