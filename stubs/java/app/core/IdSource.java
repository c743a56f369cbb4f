// Stand-in for a transport runtime part that RequestDispatcher takes: a type only.
package app.core;

public interface IdSource {
}
