/*
 * Binder interface type with no methods beyond asBinder from IInterface.
 */
package app.core;

import android.os.IInterface;

public interface ResultReceiverInterface extends IInterface {}
