// Stand-in for one of the transport runtime's generated factories (ten sources); what it builds is not in the app.
package app.core;

public class CompositeProvider implements Provider {
    public final Provider[] sources;

    public CompositeProvider(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6,
            Provider p7, Provider p8, Provider p9, Provider p10) {
        this.sources = new Provider[] {p1, p2, p3, p4, p5, p6, p7, p8, p9, p10};
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
