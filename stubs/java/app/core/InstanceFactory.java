// Stand-in for Play Core's factory marker: a type only.
package app.core;

public interface InstanceFactory {
}
