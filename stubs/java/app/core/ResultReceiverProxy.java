// Stand-in for androidx's IResultReceiver as a binder interface with its descriptor.
package app.core;

import android.os.IInterface;

public interface ResultReceiverProxy extends IInterface {
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
}
