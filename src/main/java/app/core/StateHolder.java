package app.core;

/**
 * A screen of the app that holds one object to release when it finishes (see OnStateListener and
 * Releaser).
 */
public class StateHolder extends BaseActivity {
    public Object reference;
}
