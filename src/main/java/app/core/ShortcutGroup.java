package app.core;

/**
 * Builds the shortcuts of the app's shortcut provider: one of this app's own screens, or another
 * app's activity.
 */
public class ShortcutGroup extends ShortcutEntry {

    public ShortcutGroup() {
    }

    /**
     * Another app's activity, given as "package/class"; its label and icon are read from that app.
     */
    public ShortcutGroup(int id, String component) {
        this.id = id;
        this.component = component;
        this.storeId = component;
        this.external = true;
    }

    /**
     * One of this app's activities or services, with its icons and the string ids of its labels.
     */
    public ShortcutGroup(int id, Class<?> cls, int defaultIcon, int labelId, int shortLabelId, int darkIcon, int lightIcon) {
        this.id = id;
        this.cls = cls;
        this.internal = true;
        this.defaultIcon = defaultIcon;
        this.labelId = labelId;
        this.shortLabelId = shortLabelId;
        this.darkIcon = darkIcon;
        this.lightIcon = lightIcon;
    }
}
