// Stand-in for one of the transport runtime's generated factories (four sources, and a kind); what it builds is not in the app.
package app.core;

public class QuadProvider implements Provider {
    public final Provider[] sources;
    public final int kind;

    public QuadProvider(Provider p1, Provider p2, Provider p3, Provider p4, int kind) {
        this.sources = new Provider[] {p1, p2, p3, p4};
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
