// Stand-in for the transport runtime's description of an upload request: a type only.
package app.core;

public class RequestSpec {
}
