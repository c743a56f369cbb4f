/*
 * Marker interface that declares no members and only adds h5 to the types that implement it.
 */
package app.core;

public interface BaseMarker extends h5 {
}
