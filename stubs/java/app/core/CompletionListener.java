// Stand-in for Play Core's OnCompleteListener.
package app.core;

public interface CompletionListener {
    void onComplete(Task task);
}
