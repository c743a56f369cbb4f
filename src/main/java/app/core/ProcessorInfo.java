package app.core;

/**
 * Read once at class initialization, so later changes to available cores are not seen.
 */
public abstract class ProcessorInfo {
    // get the number of CPU cores
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
}
