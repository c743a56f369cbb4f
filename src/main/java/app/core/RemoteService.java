/*
 * Marker for binder-backed remote interfaces; it adds no methods.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
