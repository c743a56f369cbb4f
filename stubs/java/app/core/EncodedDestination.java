// Stand-in for the transport runtime's destination that accepts every candidate encoding.
package app.core;

public class EncodedDestination extends Destination {
}
