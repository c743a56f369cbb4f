// Stand-in for kotlin's CoroutineContext.Key: the key of a context element.
package app.core;

public interface ElementKey {
}
