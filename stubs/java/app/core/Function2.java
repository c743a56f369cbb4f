// Stand-in for kotlin's Function2 under its own name; it is CoroutineBlock.
package app.core;

public interface Function2 extends CoroutineBlock {
}
