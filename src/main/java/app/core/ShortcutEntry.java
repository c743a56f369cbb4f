package app.core;

/**
 * One shortcut of this app or of a companion app: what it opens, its labels and its icons, and its
 * state in the lists that show it. Every shortcut is built as a ShortcutGroup; the chooser, the
 * drawer and the notification see it under this name.
 */
public abstract class ShortcutEntry {
    /** Unique across the shortcuts of the app; -1 stands for none. */
    public int id;
    /** This app's activity or service to open. */
    public Class<?> cls;
    /** Another app's activity to open, as "package/class". */
    public String component;
    /** The Play store id of another app's shortcut. */
    public String storeId;
    /** The intent action; with extra set, also the key the extra is passed under. */
    public String action;
    public String extra;
    /** The full-colour icon, and the flat icons for the dark and the light theme. */
    public int defaultIcon;
    public int darkIcon;
    public int lightIcon;
    public int labelId;
    public int shortLabelId;
    public String label;
    public String shortLabel;
    public String title;
    public String description;
    public boolean internal;
    /** Set for another app's shortcut, null for this app's own. */
    public Boolean external;
    /** True for the first shortcut of the list. */
    public boolean first;
    /** Position in the navigation bar; -1 when it can't be hidden from it. */
    public int position;
    /** Whether its group is open in the navigation drawer. */
    public boolean expanded;
    /** Bit 1 marks a shortcut that lists may hide. */
    public int flags;
}
