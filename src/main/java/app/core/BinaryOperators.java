/*
 * Two-argument function object whose behaviour is chosen by kind, with one shared instance per
 * kind. Kind 0 returns its first argument. Kind 1 passes the first argument to
 * StringUtils.checkNotNull and returns null. Every other kind returns the first argument cast to
 * ResultState.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class BinaryOperators extends LambdaBase implements Function2 {

  public static final BinaryOperators FIRST = new BinaryOperators(0);
  public static final BinaryOperators SECOND = new BinaryOperators(1);
  public static final BinaryOperators THIRD = new BinaryOperators(2);

  public final int kind;

  public BinaryOperators(int i) {
    super(2);
    this.kind = i;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        // Each branch casts the second argument to KeyedItem and then ignores it, so a second
        // argument of another type throws ClassCastException.
        KeyedItem dispatcher = (KeyedItem) obj2;
        return obj;
      case 1:
        StringUtils.checkNotNull(obj);
        KeyedItem dispatcher1 = (KeyedItem) obj2;
        return null;
      default:
        ResultState state = (ResultState) obj;
        KeyedItem dispatcher2 = (KeyedItem) obj2;
        return state;
    }
  }
}
