// Stand-in for the same library record under the name StatusRecord extends; it is StatusBase.
package app.core;

public class NamedRecord extends StatusBase {

    public NamedRecord(int id, String name) {
        super(id, name);
    }
}
