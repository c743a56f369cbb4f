package app.core;

/**
 * An activity whose fragments keep their filters under the screen's own key.
 */
public interface FilterHost {
}
