// Stand-in for the transport runtime's Encoding: a name, compared by name.
package app.core;

public class NamedEncoding {
    public final String name;

    public NamedEncoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedEncoding && name.equals(((NamedEncoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
