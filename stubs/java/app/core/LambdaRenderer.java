// Stand-in for kotlin's Reflection.renderLambdaToString.
package app.core;

public final class LambdaRenderer {

    /**
     * Gives the lambda's class name; it never calls the lambda's own toString.
     */
    public static String render(Object lambda) {
        return lambda.getClass().getName();
    }
}
