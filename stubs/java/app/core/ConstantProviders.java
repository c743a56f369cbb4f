// Stand-in for the transport runtime's generated factories of fixed values; one class serves every such PROVIDER.
package app.core;

public class ConstantProviders implements Provider {
    public static final Provider PROVIDER = new ConstantProviders();

    @Override
    public Object get() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
