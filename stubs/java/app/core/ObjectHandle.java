// Stand-in for Play services' IObjectWrapper, under the name ClientCallbackBinder uses; the same type as ObjectWrapper2: the members this app's code calls.
package app.core;

public interface ObjectHandle extends ObjectWrapper2 {
}
