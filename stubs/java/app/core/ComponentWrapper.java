// Stand-in for a transport runtime part built around a Component.
package app.core;

public class ComponentWrapper {
    public final Component component;

    public ComponentWrapper(Component component) {
        this.component = component;
    }
}
