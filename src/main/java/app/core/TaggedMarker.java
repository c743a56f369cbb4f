package app.core;

/**
 * Adds no members to FunctionBase; it only tags implementers.
 */
public interface TaggedMarker extends FunctionBase {}
