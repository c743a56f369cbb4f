// Stand-in for kotlinx.coroutines' Job; it is the copied CancellableJob.
package app.core;

public interface Job extends CancellableJob {
}
