// Stand-in for Play Core's split-install session info: a type only.
package app.core;

public class SplitSessionInfo {
}
