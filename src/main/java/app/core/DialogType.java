package app.core;

/**
 * Confirmations shown at most once at a time.
 */
public enum DialogType {
    MOVE_APP_DATA,
    APP_DATA_LINKED
}
