// Stand-in for Play Core's OnCompleteListener under a second name: CompletionListener itself.
package app.core;

public interface OnTaskCompleteListener extends CompletionListener {
}
