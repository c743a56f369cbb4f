/*
 * Immutable holder for one Resource, fixed at construction.
 */
package app.core;

public final class ResourceHolder {
    public final Resource value;

    public ResourceHolder(Resource resource) {
        value = resource;
    }
}
