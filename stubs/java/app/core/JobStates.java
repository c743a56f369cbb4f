// Stand-in for kotlinx.coroutines' job-state constants and unboxing.
package app.core;

public final class JobStates {
    public static final Object COMPLETING_WAITING_CHILDREN = new TaggedText("COMPLETING_WAITING_CHILDREN");

    /**
     * States are not boxed in this stand-in, so the state is the value.
     */
    public static Object unboxState(Object state) {
        return state;
    }
}
