// Stand-in for kotlinx.coroutines' ExecutorCoroutineDispatcher: a dispatcher that takes any context.
package app.core;

public abstract class BaseDispatcher extends CoroutineDispatcher {

    public abstract void dispatch(Continuation context, Runnable block);

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatch((Continuation) context, block);
    }
}
