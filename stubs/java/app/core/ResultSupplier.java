// Stand-in for Play Core's provider: Provider under a second name.
package app.core;

public interface ResultSupplier extends Provider {
}
