// Stand-in for a library record with a numeric id and a name.
package app.core;

public class StatusBase {
    public final int id;
    public final String name;

    public StatusBase(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
