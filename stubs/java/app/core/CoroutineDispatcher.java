// Stand-in for kotlinx.coroutines' CoroutineDispatcher: the members the copied dispatchers use.
package app.core;

/**
 * Unlike kotlinx, where the dispatcher returns itself when looked up by its interceptor key, get
 * gives null here.
 */
public abstract class CoroutineDispatcher implements CoroutineContext {

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public CoroutineDispatcher limitedParallelism(int parallelism) {
        CommonUtils.requirePositiveParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }
}
