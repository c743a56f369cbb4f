package app.core;

public abstract interface OnFailureListener {
    /**
     * Called with the exception when the work fails.
     */
    public abstract void onFailure(Exception e);
}
