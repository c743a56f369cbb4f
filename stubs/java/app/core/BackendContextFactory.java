// Stand-in for the transport runtime's factory of backend contexts: a type only.
package app.core;

public class BackendContextFactory {
}
