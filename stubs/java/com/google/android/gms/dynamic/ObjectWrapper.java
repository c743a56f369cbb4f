// Stand-in for Play services' ObjectWrapper (an object wrapped to cross a binder as an IObjectWrapper): the members this app's code calls.
package com.google.android.gms.dynamic;

import app.core.ObjectHandle;
import app.core.ObjectWrapper2;

public class ObjectWrapper<T> implements ObjectHandle {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> ObjectWrapper2 wrap(T object) {
        return new ObjectWrapper<>(object);
    }
}
