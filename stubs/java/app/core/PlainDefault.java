// Stand-in for a library default instance that Defaults holds; it has no state.
package app.core;

public final class PlainDefault {
}
