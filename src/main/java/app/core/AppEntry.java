package app.core;

/**
 * One process of a process list: its pid (also as text), name, package, labels, uid, kind, and
 * the memory and cpu times read from /proc.
 */
public final class AppEntry {
    public int pid;
    public String pidText;
    public String name;
    public String packageName;
    public String label;
    public String title;
    public int uid;
    public boolean isKernel;
    public boolean isSystem;
    public long memory;
    public int nice;
    public boolean initialized;
    public long timeDelta;
    public long totalTime;
    public long startTime;
    public long deltaRate;
    public long totalRate;
}
