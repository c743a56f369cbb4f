// Stand-in for the library's backup settings: the chosen sort order.
package app.core;

public final class BackupPreferences {
    public static int sortOrder;
}
