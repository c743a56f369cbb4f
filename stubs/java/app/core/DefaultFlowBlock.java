// Stand-in for kotlinx.coroutines' default equivalence of distinctUntilChanged: equal keys are equivalent.
package app.core;

import kotlin.jvm.functions.Function2;

public final class DefaultFlowBlock implements Function2 {
    public static final Function2 INSTANCE = new DefaultFlowBlock();

    @Override
    public Object invoke(Object previous, Object next) {
        return Checks.areEqual(previous, next);
    }
}
