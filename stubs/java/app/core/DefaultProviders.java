// Stand-in for a transport runtime factory of a fixed value: a ConstantProviders.
package app.core;

public class DefaultProviders {
    public static final Provider PROVIDER = new ConstantProviders();
}
