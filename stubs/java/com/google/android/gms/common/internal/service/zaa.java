// Stand-in for Play services' common.internal.service.zaa (a status callback): the members this app's code calls.
package com.google.android.gms.common.internal.service;

public abstract class zaa {
    public abstract void d(int statusCode);
}
