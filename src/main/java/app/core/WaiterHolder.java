package app.core;

/**
 * Holds one ActionCallback2, fixed at construction.
 */
public final class WaiterHolder {
  public final ActionCallback2 waiter;

  public WaiterHolder(final ActionCallback2 waiter) {
    this.waiter = waiter;
  }

  @Override
  public String toString() {
    // Includes the waiter's own string form.
    return "WaiterEB(" + waiter + ")";
  }
}
