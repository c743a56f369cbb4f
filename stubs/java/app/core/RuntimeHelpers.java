// Stand-in for kotlin's Intrinsics and coroutine intrinsics under the names the copied code uses; the checks are Checks'.
package app.core;

import kotlin.jvm.functions.Function2;

public class RuntimeHelpers extends Checks {
    public static final Object NO_VALUE = new TaggedText("NO_VALUE");

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /**
     * This stand-in has no coroutine machinery, so there is no continuation to start the block
     * with: it returns null and the block never runs.
     */
    public static Continuation createContinuation(SequenceIterator receiver, SequenceIterator completion, Function2 block) {
        return null;
    }
}
