package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app's shortcuts, and how a shortcut that needs another screen's answer is made.
 */
public interface ShortcutProvider {
    ShortcutGroup[] getAllShortcuts();

    boolean isRequirementFullfilled(Context context, ShortcutGroup shortcut);

    /**
     * Starts the screen a shortcut needs before it can be made; false when it needs none.
     */
    boolean startActivityForResult(Activity activity, ShortcutEntry shortcut);

    /**
     * The launcher's result for a shortcut once the screen started above has answered.
     */
    Intent getIntentForResult(Context context, ShortcutEntry shortcut, int requestCode, Intent data, int iconStyle, int iconTheme);
}
