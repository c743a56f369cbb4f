/*
 * Marker for a binder-backed remote interface. It adds nothing to IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface
{
}
