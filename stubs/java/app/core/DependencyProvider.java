// Stand-in for javax.inject's Provider under a third name: Provider itself.
package app.core;

public interface DependencyProvider extends Provider {
}
