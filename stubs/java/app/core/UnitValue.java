// Stand-in for kotlin's Unit.
package app.core;

public class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
