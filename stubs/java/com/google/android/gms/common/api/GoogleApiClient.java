// Stand-in for Play services' api.GoogleApiClient: the members this app's code calls.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
