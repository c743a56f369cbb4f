// Stand-in for kotlin's Lambda: a function object that knows its arity.
package app.core;

public abstract class LambdaBase implements FunctionWithArity {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
