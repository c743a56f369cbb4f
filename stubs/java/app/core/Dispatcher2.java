// Stand-in for kotlinx.coroutines' CoroutineDispatcher: the members the copied dispatchers use.
package app.core;

public abstract class Dispatcher2 implements CoroutineContext {

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public Dispatcher2 limitedParallelism(int parallelism) {
        CommonUtils.requirePositiveParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }
}
