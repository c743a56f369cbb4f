// Stand-in for kotlin's Continuation under the name that FlowIterator and SuspendingEmitter use.
package app.core;

public interface Resumable extends Continuation {
}
