/*
 * Base for a keyed element that keeps one fixed ElementKey and hands folding, lookup by key, key
 * removal and combining with another Continuation to CommonUtils helpers, passing itself as the
 * element.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements KeyedItem {
    private final ElementKey key;

    public AbstractContextElement(ElementKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2 operation) {
        return (R) CommonUtils.foldOperation(this, initial, operation);
    }

    @Override
    public KeyedItem get(ElementKey key) {
        return CommonUtils.getElement(this, key);
    }

    @Override
    public ElementKey getKey() {
        return this.key;
    }

    @Override
    public Continuation minusKey(ElementKey key) {
        return CommonUtils.minusKeyElement(this, key);
    }

    @Override
    public Continuation plus(Continuation context) {
        // A null context is rejected here, before the combine helper runs.
        Checks.checkNotNull(context, "context");
        return CommonUtils.plusContext(this, context);
    }
}
