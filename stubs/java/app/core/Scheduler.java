// Stand-in for a transport runtime part that EventRuntime takes: a type only.
package app.core;

public interface Scheduler {
}
