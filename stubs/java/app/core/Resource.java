// Stand-in for a library resource type that ValueHolder2 holds; a type only.
package app.core;

public class Resource {
}
