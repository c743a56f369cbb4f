// Stand-in for kotlin's DefaultConstructorMarker; a type only.
package app.core;

public final class ConstructorMarker {
}
