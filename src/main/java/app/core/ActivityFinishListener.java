package app.core;

/**
 * Told the user's answer, or whether an action went through.
 */
public interface ActivityFinishListener {
    void onResult(boolean ok);
}
