package app.core;

/**
 * A delayed action on a target, selected by a code.
 */
public final class AdbStreamTask implements Runnable {
    public final Object target;
    public final int code;

    public AdbStreamTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                // the transport runtime's start-up work, queued by EventRuntime
                ((TaskRunner) target).run();
                break;
            default:
                break;
        }
    }
}
