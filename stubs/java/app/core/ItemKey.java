// Stand-in for kotlin's CoroutineContext.Key as KeyedItem returns it.
package app.core;

public interface ItemKey {
}
