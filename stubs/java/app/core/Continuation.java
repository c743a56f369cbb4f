// Stand-in for kotlin's CoroutineContext and Continuation, which the copied coroutine code names alike: the members it calls.
package app.core;

import kotlin.jvm.functions.Function2;

public interface Continuation {

    default <R> R fold(R initial, Function2 operation) {
        return initial;
    }

    default KeyedItem get(ElementKey key) {
        return null;
    }

    default Continuation minusKey(ElementKey key) {
        return this;
    }

    default Continuation plus(Continuation context) {
        return context;
    }

    default CoroutineContext getContext() {
        return null;
    }
}
