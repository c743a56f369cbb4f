package core;

import android.os.Messenger;

/**
 * One running operation in lib3c_progress_service's list: its texts, icon and one or two counters.
 * It is identified by its hashCode. isDialog is set while a progress screen shows it, and
 * messenger while that screen is bound; with neither, the service shows it as a notification.
 */
public class ProgressItem {
    public boolean isDialog;
    public Messenger messenger;
    public String title;
    public String msg;
    public String msg2;
    public int icon;
    public int max1;
    public int progress1;
    /** 1 raw counts, 2 scaled sizes, 3 counts with separators (see lib3c_ui_progress). */
    public int type1 = 1;
    public int max2;
    public int progress2;
    public int type2 = 1;
    /** The overall percent done. */
    public int progress;
}
