// Stand-in for the transport runtime's Clock.
package app.core;

public interface Clock {
    long currentTime();
}
