// Stand-in for Play services' api.Api (a named API with its client builder and key): the members this app's code calls.
package com.google.android.gms.common.api;

public class Api {
    /** Tells one API's clients apart from another's. */
    public static class ClientKey<C> {
    }

    public final String name;
    public final Object clientBuilder;
    public final ClientKey clientKey;

    public Api(String name, Object clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
