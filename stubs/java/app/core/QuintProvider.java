// Stand-in for one of the transport runtime's generated factories (five sources, and a kind); what it builds is not in the app.
package app.core;

public class QuintProvider implements Provider {
    public final Provider[] sources;
    public final int kind;

    public QuintProvider(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, int kind) {
        this.sources = new Provider[] {p1, p2, p3, p4, p5};
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
