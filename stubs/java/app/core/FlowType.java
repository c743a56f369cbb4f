// Stand-in for a kotlinx.coroutines flow marker interface; it has no members.
package app.core;

public interface FlowType {
}
