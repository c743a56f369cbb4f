/*
 * Dispatcher whose limitedParallelism only checks the requested count and then returns this same
 * dispatcher.
 */
package app.core;

public abstract class LimitedParallelismDispatcher extends CoroutineDispatcher {
   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      CommonUtils.requirePositiveParallelism(parallelism);
      return this;
   }
}
