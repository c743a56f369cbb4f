// Stand-in for Play services' ObjectWrapper (an object wrapped to cross a binder as an IObjectWrapper): the members this app's code calls.
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> implements IObjectWrapper {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }
}
