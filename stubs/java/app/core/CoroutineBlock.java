// Stand-in for kotlin's Function2.
package app.core;

public interface CoroutineBlock {
    Object invoke(Object first, Object second);
}
