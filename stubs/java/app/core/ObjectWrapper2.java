// Stand-in for Play services' IObjectWrapper (an object handed across a binder): the members this app's code calls.
package app.core;

public interface ObjectWrapper2 {
}
