/*
 * Describes the shortcut groups offered to the shortcut framework. Nine external groups launch
 * activities in sibling packages; each is built from a package name in PackageNames plus an
 * activity class, joined as a "package/class" string. Two internal groups open the log reader and
 * the settings. Groups are rebuilt on each getAllShortcuts call, no requirement is checked, no
 * shortcut starts for a result, and every getShortcutFor lookup returns 0.
 */
package lib3c.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.PackageNames;
import app.core.ShortcutGroup;
import app.core.ShortcutEntry;
import app.core.ShortcutProvider;
import app.core.StringUtils;

import ccc71.logreader.settings;
import ccc71.lr.R;

import lib3c.app.log_reader.logreader;

public class lib3c_shortcuts implements ShortcutProvider {
    /**
     * Internal ids are 0 and 1; the external ids run from 2 to 11.
     */
    private static final int SHORTCUT_MAIN = 0;
    private static final int SHORTCUT_SETTINGS = 1;

    private static final int SHORTCUT_EXTERNAL_BM = 9;
    private static final int SHORTCUT_EXTERNAL_BMP = 10;
    private static final int SHORTCUT_EXTERNAL_BS = 11;
    private static final int SHORTCUT_EXTERNAL_CPU = 7;
    private static final int SHORTCUT_EXTERNAL_SB = 6;
    private static final int SHORTCUT_EXTERNAL_TM = 5;
    private static final int SHORTCUT_EXTERNAL_TR = 2;
    private static final int SHORTCUT_EXTERNAL_E = 3;
    private static final int SHORTCUT_EXTERNAL_KT = 8;
    private static final int SHORTCUT_EXTERNAL_TE = 4;
    private static final int SHORTCUT_KMSG = 100;

    /**
     * Returns 0, the same value as SHORTCUT_MAIN.
     */
    public int getShortcutForMain() {
        // Not applicable
        return 0;
    }

    public int getShortcutForScheduler() {
        // Not applicable
        return 0;
    }

    public int getShortcutForTweaksMEM() {
        // Not applicable
        return 0;
    }

    public int getShortcutForFirewall() {
        // Not applicable
        return 0;
    }

    public int getShortcutForTweaksSD() {
        // Not applicable
        return 0;
    }

    public int getShortcutForApps() {
        // Not applicable
        return 0;
    }

    public int getShortcutForAnalyzer() {
        // Not applicable
        return 0;
    }

    public int getShortcutForCPU() {
        // Not applicable
        return 0;
    }


    @Override
    public ShortcutGroup[] getAllShortcuts() {
        // Example: if PackageNames.taskManager were "x.tm", the component would read
        // "x.tm/lib3c.app.task_manager.activities.task_manager".
        final ShortcutGroup SHORTCUT_TM = new ShortcutGroup(SHORTCUT_EXTERNAL_TM, StringUtils.append(new StringBuilder(), PackageNames.taskManager, "/lib3c.app.task_manager.activities.task_manager"));
        final ShortcutGroup SHORTCUT_TR = new ShortcutGroup(SHORTCUT_EXTERNAL_TR, StringUtils.append(new StringBuilder(), PackageNames.recorderPackage, "/lib3c.app.task_recorder.activities.recordings_list"));
        final ShortcutGroup SHORTCUT_BM = new ShortcutGroup(SHORTCUT_EXTERNAL_BM, StringUtils.append(new StringBuilder(), PackageNames.batteryPackage, "/ccc71.at.activities.battery.at_batt_tabs"));
        final ShortcutGroup SHORTCUT_BS = new ShortcutGroup(SHORTCUT_EXTERNAL_BS, StringUtils.append(new StringBuilder(), PackageNames.bsPackage, "/ccc71.bs.bs_activity"));
        // Built field by field instead of through the id/component constructor: it is marked
        // external and not internal, has no default icon (0), a literal "Explorer" title and an
        // empty description.
        final ShortcutGroup SHORTCUT_E = new ShortcutGroup();
        SHORTCUT_E.internal = false;
        SHORTCUT_E.external = true;
        SHORTCUT_E.id = SHORTCUT_EXTERNAL_E;
        SHORTCUT_E.component = StringUtils.append(new StringBuilder(), PackageNames.explorerPackage, "/lib3c.app.explorer.explorer");
        SHORTCUT_E.defaultIcon = 0;
        SHORTCUT_E.title = "Explorer";
        SHORTCUT_E.description = "";
        final ShortcutGroup SHORTCUT_CPU = new ShortcutGroup(SHORTCUT_EXTERNAL_CPU, StringUtils.append(new StringBuilder(), PackageNames.cpuPackage, "/lib3c.app.cpu_manager.activities.cpu_tabs"));
        final ShortcutGroup SHORTCUT_SWAP = new ShortcutGroup(SHORTCUT_EXTERNAL_SB, StringUtils.append(new StringBuilder(), PackageNames.sbPackage, "/ccc71.sb.activities.main"));
        final ShortcutGroup SHORTCUT_TERMINAL = new ShortcutGroup(SHORTCUT_EXTERNAL_TE, StringUtils.append(new StringBuilder(), PackageNames.terminalPackage, "/lib3c.app.terminal.activities.terminal"));
        final ShortcutGroup SHORTCUT_KERNEL = new ShortcutGroup(SHORTCUT_EXTERNAL_KT, StringUtils.append(new StringBuilder(), PackageNames.kernelPackage, "/lib3c.app.kernel_tweaker.activities.at_tweaks"));

        // Array order differs from id order: the task manager group (id 5) comes first, and the
        // internal ids 0 and 1 come last.
        return new ShortcutGroup[] {
                SHORTCUT_TM,
                SHORTCUT_TR,
                SHORTCUT_BM,
                SHORTCUT_BS,
                SHORTCUT_CPU,
                SHORTCUT_KERNEL,
                SHORTCUT_E,
                SHORTCUT_SWAP,
                SHORTCUT_TERMINAL,
                new ShortcutGroup(SHORTCUT_MAIN, logreader.class, R.mipmap.ic_launcher, R.string.button_process_logcat, R.string.text_open_logs, R.drawable.action_search, R.drawable.action_search_light),
                new ShortcutGroup(SHORTCUT_SETTINGS, settings.class, R.drawable.shortcut_settings, R.string.menu_settings, R.string.menu_settings, R.drawable.ic_action_settings, R.drawable.ic_action_settings_light),
        };
    }

    @Override
    public boolean isRequirementFullfilled(Context context, ShortcutGroup shortcutGroup) {
        // No check is made, so every group counts as available whether or not its target package
        // is installed.
        return true;
    }

    @Override
    public boolean startActivityForResult(Activity activity, ShortcutEntry shortcut) {
        // No shortcut is launched for a result here.
        return false;
    }

    @Override
    public Intent getIntentForResult(Context context, ShortcutEntry shortcut, int requestCode, Intent data, int iconStyle, int iconTheme) {
        // No result intent is built for any shortcut.
        return null;
    }
}
