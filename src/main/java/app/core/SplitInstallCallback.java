/*
 * Binder callback stub registered under the split-install service callback descriptor, holding the
 * SplitInstallClient and TaskCompletion it was built with.
 */
package app.core;

public final class SplitInstallCallback extends ServiceCallbackStub {
    public final SplitInstallClient manager;
    public final TaskCompletion callback;

    public SplitInstallCallback(SplitInstallClient manager, TaskCompletion taskCompletion) {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
        this.manager = manager;
        this.callback = taskCompletion;
    }
}
