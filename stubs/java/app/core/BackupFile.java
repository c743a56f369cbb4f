// Stand-in for the library's backup file, as BackupNameComparator reads its name.
package app.core;

public class BackupFile {
    public String name;

    public String getName() {
        return name;
    }
}
