// Stand-in for Play Core's state of one module: its info (with its name) and version.
package app.core;

public class ModuleState {
    public final Info info = new Info();
    public int version;

    public static class Info {
        public String name;
    }
}
