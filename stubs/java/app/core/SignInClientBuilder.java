// Stand-in for Play services' sign-in Api.AbstractClientBuilder: the members this app's code calls.
package app.core;

public class SignInClientBuilder {
}
