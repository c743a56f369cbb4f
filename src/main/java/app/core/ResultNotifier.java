package app.core;

/**
 * Told whether an awaited event happened: notifyResult passes the answer to onResult, which a
 * subclass overrides.
 */
public class ResultNotifier implements ActivityFinishListener {

    public static final Object NO_DECISION = new TaggedText("NO_DECISION");

    public final void notifyResult(boolean ok) {
        onResult(ok);
    }

    @Override
    public void onResult(boolean ok) {
    }
}
