// Stand-in for Play services' api.Result: the members this app's code calls.
package com.google.android.gms.common.api;

public interface Result {
}
