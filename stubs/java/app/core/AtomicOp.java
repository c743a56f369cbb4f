// Stand-in for kotlinx.coroutines' AtomicOp: an operation decided once.
package app.core;

public abstract class AtomicOp {
    public abstract Object decide(Object affected);
}
