// Stand-in for kotlin's Continuation under the name that Emitter and ResumableContinuation use; Continuation extends it.
package app.core;

public interface V2 {
}
