package app.core;

/**
 * Declares no members of its own beyond those of Job.
 */
public interface ExtendedScope extends Job {
}
