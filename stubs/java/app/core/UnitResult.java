// Stand-in for kotlin's Unit under the name CancelHandler and MappedFlow use; UnitResult.INSTANCE is UnitValue's.
package app.core;

public final class UnitResult extends UnitValue {
    private UnitResult() {
    }
}
