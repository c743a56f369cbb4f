// Stand-in for kotlinx.coroutines' default equivalence of distinctUntilChanged: equal keys are equivalent.
package app.core;

public final class DefaultFlowBlock implements CoroutineBlock {
    public static final CoroutineBlock INSTANCE = new DefaultFlowBlock();

    @Override
    public Object invoke(Object previous, Object next) {
        return Checks.areEqual(previous, next);
    }
}
