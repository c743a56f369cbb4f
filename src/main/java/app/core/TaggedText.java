/*
 * Holds a name with a kind; the constructor always sets kind 2, whose toString wraps the name in
 * angle brackets, so "b" prints as "<b>".
 */
package app.core;

public final class TaggedText {
    public final int kind;
    public final String name;

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "<" + this.name + '>';
            default:
                return super.toString();
        }
    }

    public TaggedText(String str) {
        this.kind = 2;
        this.name = str;
    }
}
