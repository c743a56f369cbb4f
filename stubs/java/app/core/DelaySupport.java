// Stand-in for kotlinx.coroutines' Delay; it has no members.
package app.core;

public interface DelaySupport {
}
