// Stand-in for kotlinx.coroutines' CoroutineDispatcher: the members the copied dispatchers use.
package app.core;

public abstract class Dispatcher2 implements DispatchContext {

    public abstract void dispatch(DispatchContext context, Runnable block);

    public void dispatchYield(DispatchContext context, Runnable block) {
        dispatch(context, block);
    }

    public Dispatcher2 limitedParallelism(int parallelism) {
        CommonUtils.requirePositiveParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }
}
