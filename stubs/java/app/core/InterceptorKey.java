// Stand-in for kotlin's ContinuationInterceptor.Key: the key of a context's interceptor.
package app.core;

public final class InterceptorKey implements ElementKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
