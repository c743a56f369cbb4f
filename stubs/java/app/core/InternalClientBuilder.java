// Stand-in for Play services' internal sign-in Api.AbstractClientBuilder: the members this app's code calls.
package app.core;

public class InternalClientBuilder {
}
