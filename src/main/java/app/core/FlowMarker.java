/*
 * Marker interface that adds no members of its own to FlowType.
 */
package app.core;

public interface FlowMarker extends FlowType {
}
