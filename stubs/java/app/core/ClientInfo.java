// Stand-in for the transport's client info value: a type only.
package app.core;

public class ClientInfo {
}
