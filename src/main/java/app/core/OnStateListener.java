/*
 * When the result reports finishing, releases the owner through Releaser and then clears its
 * reference; otherwise does nothing.
 */
package app.core;

public final class OnStateListener implements ActivityFinishListener {

    public final StateHolder owner;

    public OnStateListener(StateHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isFinishing) {
        if (isFinishing) {
            Releaser.release(owner);
            owner.reference = null;
        }
    }
}
