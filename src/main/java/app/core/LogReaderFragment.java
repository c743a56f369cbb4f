/*
 * Log viewer fragment that reads through LogcatReader under the title logreader, copies a pid,
 * package name and save flag from its arguments, and adds two context-menu actions that start a
 * LoaderTask. resolveAppLabel turns a process name into a readable app label.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import ccc71.lr.R;

public class LogReaderFragment extends LogViewerFragment {
    /**
     * Splits at the first colon, so 'pkg:remote' looks up 'pkg' and returns its label plus
     * ':remote'; an unknown package or a null label returns the input unchanged.
     */
    public static String resolveAppLabel(LogReaderFragment logReaderFragment, String str) {
        int separator = str.indexOf(':');
        String suffix = separator != -1 ? str.substring(separator) : "";
        String packageName = separator != -1 ? str.substring(0, separator) : str;
        PackageManager packageManager = logReaderFragment.getAppContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
                if (applicationLabel != null) {
                    return applicationLabel + suffix;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return str;
    }

    @Override
    public final boolean handleContextItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The running-app and killed-app items start a LoaderTask in mode 1 or 2; any other
        // item goes to the parent.
        if (itemId == R.id.menu_running_app) {
            new LoaderTask(this, 1).execute(new Void[0]);
            return true;
        }
        if (itemId != R.id.menu_killed_app) {
            return super.handleContextItem(menuItem);
        }
        new LoaderTask(this, 2).execute(new Void[0]);
        return true;
    }

    @Override
    public final Class getReaderClass() {
        return LogcatReader.class;
    }

    @Override
    public final String getLogTitle() {
        return "logreader";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the filter is left as it was. Missing keys give a null pid and package
        // name and a false save flag.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String pid = arguments.getString("ccc71.at.pid");
            String packageName = arguments.getString("ccc71.at.packagename");
            this.saveEnabled = arguments.getBoolean("ccc71.pmw.open");
            this.filter.pid = pid;
            this.filter.packageName = packageName;
        }
    }
}
