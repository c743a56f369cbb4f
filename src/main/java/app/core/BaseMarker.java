package app.core;

import app.core.h5;

/**
 * Marker interface that adds no members to h5.
 */
public interface BaseMarker extends h5 {
}
