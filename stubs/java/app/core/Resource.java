// Stand-in for a library resource type that ResourceHolder holds; a type only.
package app.core;

public class Resource {
}
