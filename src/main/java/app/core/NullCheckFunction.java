/*
 * Single-argument function that returns Boolean true exactly when its argument is null; NULL_CHECK
 * is a shared instance.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class NullCheckFunction extends LambdaBase implements Function1 {

  public static final NullCheckFunction NULL_CHECK = new NullCheckFunction(1);
  @Override
  public Object invoke(final Object value) {
    return value == null;
  }


  public NullCheckFunction(final int arity) {
    super(arity);
  }
}
