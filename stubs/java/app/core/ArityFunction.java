// Stand-in for kotlin's FunctionBase with arity, as SuspendLambda implements it.
package app.core;

public interface ArityFunction extends FunctionWithArity {
}
