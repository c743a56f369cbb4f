// Stand-in for kotlinx.coroutines' semaphore file class under the name CreateSegmentFunction uses; it is SemaphoreConstants.
package app.core;

public class SemaphoreSupport extends SemaphoreConstants {
}
