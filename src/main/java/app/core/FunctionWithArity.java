/*
 * Function type that reports how many arguments it takes.
 */
package app.core;

import kotlin.Function;

public interface FunctionWithArity extends Function {
    int getArity();
}
