/*
 * Builds the sign-in Api once, at class load, from a fresh client key and SignInClientBuilder, and
 * exposes it along with its builder. The internal Api and the two Scopes are constructed here but
 * kept in no field.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignInApis {

    public static final SignInClientBuilder clientBuilder;
    public static final Api signInApi;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        clientBuilder = new SignInClientBuilder();
        InternalClientBuilder internalClientBuilder = new InternalClientBuilder();
        new Scope("profile");
        new Scope("email");
        signInApi = new Api("SignIn.API", clientBuilder, clientKey);
        new Api("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
