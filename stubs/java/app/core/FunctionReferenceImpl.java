// Stand-in for kotlin's FunctionReferenceImpl: a reference to a named function of a class.
package app.core;

public abstract class FunctionReferenceImpl implements FunctionWithArity {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public FunctionReferenceImpl(int arity, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
