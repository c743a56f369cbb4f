package app.core;

/**
 * Null and argument checks.
 */
public class Checks {
}
