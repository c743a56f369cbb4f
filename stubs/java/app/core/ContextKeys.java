// Stand-in for kotlinx.coroutines' Job.Key: the key of a context's job.
package app.core;

public final class ContextKeys implements ElementKey {
    public static final ElementKey job = new ContextKeys();
}
