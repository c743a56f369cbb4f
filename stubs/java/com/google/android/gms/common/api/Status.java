// Stand-in for Play services' api.Status: the members this app's code calls.
package com.google.android.gms.common.api;

public class Status implements Result {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
