package app.core;

public interface FunctionWithArity extends FunctionBase {
    /**
     * Returns the function's arity.
     */
    int getArity();
}
