// Stand-in for kotlin's CoroutineContext.Key as context lookups take it.
package app.core;

public interface ElementKey extends ItemKey {
}
