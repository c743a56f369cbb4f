// Stand-in for kotlinx.coroutines' default equivalence of distinctUntilChanged: equal keys are equivalent.
package app.core;

import kotlin.jvm.functions.Function2;

public final class DefaultAreEquivalent implements Function2 {
    public static final Function2 INSTANCE = new DefaultAreEquivalent();

    @Override
    public Object invoke(Object previous, Object next) {
        return Checks.areEqual(previous, next);
    }
}
