// Stand-in for kotlin's Function1, as the handler of undelivered channel elements.
package app.core;

public interface UndeliveredHandler {
    Object invoke(Object value);
}
