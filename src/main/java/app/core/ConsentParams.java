package app.core;

/**
 * The parameters of a consent information request.
 */
public final class ConsentParams {
    public final boolean underAge;

    public ConsentParams(ConsentParamsBuilder builder) {
        underAge = builder.underAge;
    }
}
