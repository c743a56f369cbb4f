package app.core;

public final class CallSpec {
    public final AsyncTask kind;
    public final Object[] args;

    /**
     * Args are stored as passed; a call with no extra arguments yields an empty array.
     */
    public CallSpec(AsyncTask kind, Object... args) {
        this.kind = kind;
        this.args = args;
    }
}
