// Stand-in for kotlin's CoroutineContext under its shortened name; the context members are those of Continuation.
package app.core;

public interface d3 extends Continuation {
}
