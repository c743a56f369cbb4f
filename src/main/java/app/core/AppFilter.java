package app.core;

/**
 * Which apps a list shows.
 */
public enum AppFilter {
    All,
    User,
    System
}
