package app.core;

/**
 * Declares no members of its own beyond those of CancellableJob.
 */
public interface ExtendedScope extends CancellableJob {
}
