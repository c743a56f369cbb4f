/*
 * Static string helpers built on StringBuilder, plus a state-to-ordinal mapping and a null check;
 * the class holds no state and cannot be instantiated.
 */
package app.core;

/**
 * String building helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String append(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /**
     * The 0-based ordinal of a task state numbered from 1 (pending, running, finished).
     */
    public static int ordinalOf(int state) {
        // There is no range check: state 1 gives 0 and state 3 gives 2, but 0 gives -1.
        return state - 1;
    }


    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Changes the builder it is given: a builder holding "n=" with 5 and "s" gives "n=5s".
     */
    public static String concatToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
