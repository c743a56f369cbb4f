// Stand-in for a library marker interface; it has no members.
package app.core;

public interface h5 {
}
