// Stand-in for Play Core's lazy provider: Provider under a second name.
package app.core;

public interface LazyProvider extends Provider {
}
