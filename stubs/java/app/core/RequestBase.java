// Stand-in for the base type of the transport's log request values: a type only.
package app.core;

public abstract class RequestBase {
}
