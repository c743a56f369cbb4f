// Stand-in for Play Core's OnFailureListener: OnFailureListener under the name the task code uses.
package app.core;

public interface FailureListener extends OnFailureListener {
}
