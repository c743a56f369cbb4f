// Stand-in for kotlin's Function marker; it has no members.
package app.core;

public interface FunctionBase {
}
