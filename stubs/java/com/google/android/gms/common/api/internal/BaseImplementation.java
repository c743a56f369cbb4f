// Stand-in for Play services' api.internal.BaseImplementation: the members this app's code calls.
package com.google.android.gms.common.api.internal;

public class BaseImplementation {
    /** Receives the result of an API call. */
    public interface ResultHolder {
        void setResult(Object result);
    }
}
