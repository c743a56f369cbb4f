/*
 * Continues finishing a parent job once one of its children is done. handle asks
 * JobOwner.nextChild for the node after this handler's child and registers a new ChildCompletion,
 * carrying the same owner, state and value, on that child's job. The walk stops at the first child
 * that is still running, since that child's handler picks it up later. Only when no child is left
 * waiting does the owner compute its final state and complete.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.NonDisposableHandle;

public final class ChildCompletion extends CompletionNode {

    public final JobOwner owner;
    public final FinishingState state;
    public final ChildNode child;
    public final Object value;

    public ChildCompletion(JobOwner owner, FinishingState state, ChildNode child, Object obj) {
        this.owner = owner;
        this.state = state;
        this.child = child;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object o) {
        handle((Throwable) o);
        return Unit.INSTANCE;
    }

    @Override
    public final void handle(Throwable e) {
        JobOwner owner = this.owner;
        // getClass throws NullPointerException on a null owner before any child is visited.
        owner.getClass();
        ChildNode node = JobOwner.nextChild(this.child);
        FinishingState state = this.state;
        Object obj = this.value;
        if (node != null) {
            do {
                ChildCompletion handler = new ChildCompletion(owner, state, node, obj);
                // Anything other than NonDisposableHandle means the handler was registered on a
                // running child, which resumes the walk when it completes.
                if (CommonUtils.invokeOnCompletion(node.childJob, false, handler, 1) != NonDisposableHandle.INSTANCE) {
                    return;
                }
            } while ((node = JobOwner.nextChild(node)) != null);
        }
        // Reached when nextChild returns null, or when every remaining registration returned
        // NonDisposableHandle.
        owner.complete(owner.finalState(state, obj));
    }

}
