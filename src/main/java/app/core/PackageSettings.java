package app.core;

/**
 * How a process list is kept: its update mode, the filter its applyFilter uses (bit 128: only the
 * processes of an app), and its order, by label then pid.
 */
public final class PackageSettings extends ItemComparator {
    public int updateMode;
    public int filter;

    @Override
    public int compare(Object first, Object second) {
        AppEntry a = (AppEntry) first;
        AppEntry b = (AppEntry) second;
        String labelA = a.label != null ? a.label : "";
        String labelB = b.label != null ? b.label : "";
        int order = labelA.compareToIgnoreCase(labelB);
        return order != 0 ? order : Integer.compare(a.pid, b.pid);
    }
}
