/*
 * Base for suspending lambdas that report a fixed arity of 2. toString renders the lambda through
 * LambdaRenderer while no completion is attached, and uses the superclass text otherwise.
 */
package app.core;

public abstract class SuspendLambda extends ContinuationFrame implements FunctionWithArity {
    private final int arity = 2;

    public SuspendLambda(CoroutineContext coroutineContext) {
        super(coroutineContext);
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String str;
        if (getCompletion() == null) {
            ReflectionHolder.INSTANCE.getClass();
            str = LambdaRenderer.render(this);
            // A null from the renderer fails here, naming the expression.
            RuntimeHelpers.checkExpressionNotNull(str, "renderLambdaToString(this)");
        } else {
            str = super.toString();
        }
        return str;
    }
}
