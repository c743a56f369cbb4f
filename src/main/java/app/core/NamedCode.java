package app.core;

/**
 * A name paired with an int code
 */
public final class NamedCode {
    /**
     * Immutable pair. Equality is identity, since equals is not overridden.
     */
    public final String name;
    public final int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
