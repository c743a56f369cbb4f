package app.core;

/**
 * An item that exposes its ElementKey.
 */
public interface KeyedItem extends CoroutineContext {

  public ElementKey getKey();
}
