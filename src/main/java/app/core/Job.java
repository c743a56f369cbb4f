/*
 * Keyed item that reports cancellation and accepts a cancellation cause.
 */
package app.core;

import java.util.concurrent.CancellationException;

public interface Job extends KeyedItem {

    boolean isCancelled();

    void cancelWith(CancellationException cause);
}
