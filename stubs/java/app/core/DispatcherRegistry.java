// Stand-in for kotlinx.coroutines' DefaultExecutor: the dispatcher that takes blocks an executor rejected.
package app.core;

public final class DispatcherRegistry {
    public static final BaseDispatcher fallback = new BaseDispatcher() {
        @Override
        public void dispatch(Continuation context, Runnable block) {
            new Thread(block).start();
        }
    };
}
