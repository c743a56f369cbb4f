// Stand-in for one of the transport runtime's generated factories (one source, and a kind); what it builds is not in the app.
package app.core;

public class InstanceDerivedProvider implements Provider {
    public final Provider[] sources;
    public final int kind;

    public InstanceDerivedProvider(Provider source, int kind) {
        this.sources = new Provider[] {source};
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
