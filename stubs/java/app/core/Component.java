// Stand-in for a transport runtime part that ComponentWrapper wraps: a type only.
package app.core;

public class Component {
}
