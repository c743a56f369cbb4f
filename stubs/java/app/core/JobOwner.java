// Stand-in for kotlinx.coroutines' JobSupport, with no child tracking: the members ChildCompletion calls.
package app.core;

public class JobOwner {
    public Object state;

    /**
     * This stand-in keeps no list of children, so there is never a next one.
     */
    public static ChildNode nextChild(ChildNode node) {
        return null;
    }

    public Object finalState(FinishingState finishing, Object proposedUpdate) {
        return proposedUpdate;
    }

    public void complete(Object finalState) {
        this.state = finalState;
    }
}
