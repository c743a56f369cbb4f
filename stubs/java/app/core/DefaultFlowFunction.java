// Stand-in for kotlinx.coroutines' default key selector of distinctUntilChanged: a value is its own key.
package app.core;

public final class DefaultFlowFunction implements FlowFunction {
    public static final FlowFunction INSTANCE = new DefaultFlowFunction();

    @Override
    public Object invoke(Object value) {
        return value;
    }
}
