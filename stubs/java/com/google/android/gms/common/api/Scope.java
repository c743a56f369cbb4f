// Stand-in for Play services' api.Scope: the members this app's code calls.
package com.google.android.gms.common.api;

public class Scope {
    public final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
