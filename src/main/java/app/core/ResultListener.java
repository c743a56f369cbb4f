package app.core;

/**
 * Receives a result for its owner; kind selects what the owner does with it.
 */
public final class ResultListener implements ConsentCallback {
    public final Object owner;
    public final int kind;

    public ResultListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data, boolean ok) {
        switch (kind) {
            default:
                break;
        }
    }
}
