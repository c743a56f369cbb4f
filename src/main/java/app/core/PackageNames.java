/*
 * Plain string constants naming this app's package and related apps' packages, shared as one place
 * to look them up.
 */
package app.core;

/**
 * Packages of this app and of the companion apps it opens, as their components name them.
 */
public final class PackageNames {
    public static final String packageName = "ccc71.lr";
    /**
     * logs is the same string as packageName, so either name matches this app.
     */
    public static final String logs = packageName;
    public static final String taskManager = "lib3c.app.task_manager";
    public static final String recorderPackage = "lib3c.app.task_recorder";
    public static final String sqlite = "lib3c.app.sqlite";
    public static final String usageManager = "lib3c.app.usage_manager";
    /**
     * networkManager and batteryPackage hold the same package, so a check against one also matches
     * the other.
     */
    public static final String networkManager = "ccc71.at";
    public static final String batteryPackage = "ccc71.at";
    public static final String bsPackage = "ccc71.bs";
    public static final String explorerPackage = "lib3c.app.explorer";
    public static final String cpuPackage = "lib3c.app.cpu_manager";
    public static final String sbPackage = "ccc71.sb";
    public static final String terminalPackage = "lib3c.app.terminal";
    public static final String kernelPackage = "lib3c.app.kernel_tweaker";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private PackageNames() {
    }
}
