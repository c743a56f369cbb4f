// Stand-in for a kotlinx.coroutines state type that BinaryOperators casts to; a type only.
package app.core;

public class ResultState {
}
