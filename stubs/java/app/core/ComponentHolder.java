// Stand-in for the transport runtime's built component: a provider of the runtime.
package app.core;

public class ComponentHolder {
    public Provider component;
}
