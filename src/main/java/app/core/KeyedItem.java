package app.core;

import app.core.d3;

/**
 * An item that exposes its ItemKey.
 */
public interface KeyedItem extends d3 {

  public ItemKey getKey();
}
