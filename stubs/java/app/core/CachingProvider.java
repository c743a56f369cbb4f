// Stand-in for Dagger's DoubleCheck: a provider that asks its source once and keeps the value.
package app.core;

public class CachingProvider implements Provider {
    public final Provider source;
    private boolean done;
    private Object value;

    private CachingProvider(Provider source) {
        this.source = source;
    }

    public static Provider of(Provider source) {
        return source instanceof CachingProvider ? source : new CachingProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = source.get();
            done = true;
        }
        return value;
    }
}
