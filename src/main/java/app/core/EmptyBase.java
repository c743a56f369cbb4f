package app.core;

/**
 * Base object prepared to be extended with data
 */
public abstract class EmptyBase
{
}
