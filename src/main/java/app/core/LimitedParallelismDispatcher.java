package app.core;

public abstract class LimitedParallelismDispatcher extends Dispatcher2 {
   @Override
   public Dispatcher2 limitedParallelism(int parallelism) {
      // Only the count is validated; this dispatcher is returned unchanged.
      CommonUtils.requirePositiveParallelism(parallelism);
      return this;
   }
}
