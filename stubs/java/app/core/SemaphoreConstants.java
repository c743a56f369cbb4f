// Stand-in for kotlinx.coroutines' semaphore constants.
package app.core;

public class SemaphoreConstants {
    public static final int SEGMENT_SIZE = 16;
    public static final TaggedText CLEARED_SLOT = new TaggedText("CLEARED");
}
