package app.core;

import kotlin.Function;

/**
 * Adds no members to Function; it only tags implementers.
 */
public interface TaggedMarker extends Function {}
