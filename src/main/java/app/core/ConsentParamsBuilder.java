package app.core;

/**
 * Collects the parameters of a consent information request.
 */
public final class ConsentParamsBuilder {
    public boolean underAge;
}
