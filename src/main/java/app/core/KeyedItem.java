package app.core;

/**
 * An item that exposes its ItemKey.
 */
public interface KeyedItem extends CoroutineContext {

  public ItemKey getKey();
}
