/*
 * Static helper that passes a shortcut list to ShortcutManager.addDynamicShortcuts.
 */
package app.core;

import android.content.pm.ShortcutManager;

import java.util.List;

public abstract class ShortcutHelper {

  public static void addShortcuts(ShortcutManager manager, List shortcuts) {
    manager.addDynamicShortcuts(shortcuts);
  }
}
