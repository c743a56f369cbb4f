package app.core;

/**
 * Holds one Waiter, fixed at construction.
 */
public final class WaiterHolder {
  public final Waiter waiter;

  public WaiterHolder(final Waiter waiter) {
    this.waiter = waiter;
  }

  @Override
  public String toString() {
    // Includes the waiter's own string form.
    return "WaiterEB(" + waiter + ")";
  }
}
