// Stand-in for Play services' IObjectWrapper (an object handed across a binder): the members this app's code calls.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
