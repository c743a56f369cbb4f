// Stand-in for one of the transport runtime's generated factories (two sources, and a kind); what it builds is not in the app.
package app.core;

public class PairProvider implements Provider {
    public final Provider[] sources;
    public final int kind;

    public PairProvider(Provider p1, Provider p2, int kind) {
        this.sources = new Provider[] {p1, p2};
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
