/*
 * Adds no members to ResultBase; only its type sets it apart.
 */
package app.core;

public final class ResultFailure extends ResultBase
{
}
