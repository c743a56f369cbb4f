/*
 * Implements ShortcutProvider with empty answers: no shortcut groups, false for every requirement
 * check and every start, and a null intent.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The provider used when the app's own can't be made: no shortcuts.
 */
public final class NoShortcutsProvider implements ShortcutProvider {
    @Override
    public ShortcutGroup[] getAllShortcuts() {
        // An empty array, not null.
        return new ShortcutGroup[0];
    }

    @Override
    public boolean isRequirementFullfilled(Context context, ShortcutGroup shortcut) {
        return false;
    }

    @Override
    public boolean startActivityForResult(Activity activity, ShortcutEntry shortcut) {
        return false;
    }

    @Override
    public Intent getIntentForResult(Context context, ShortcutEntry shortcut, int requestCode, Intent data, int iconStyle, int iconTheme) {
        return null;
    }
}
