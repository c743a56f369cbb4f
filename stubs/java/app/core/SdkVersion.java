// Stand-in for kotlin's holder of the Android SDK level.
package app.core;

import android.os.Build;

public final class SdkVersion {
    public static final Integer value = Build.VERSION.SDK_INT;
}
