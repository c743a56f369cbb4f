// Stand-in for kotlinx.coroutines' default key selector of distinctUntilChanged: a value is its own key.
package app.core;

import kotlin.jvm.functions.Function1;

public final class DefaultKeySelector implements Function1 {
    public static final Function1 INSTANCE = new DefaultKeySelector();

    @Override
    public Object invoke(Object value) {
        return value;
    }
}
