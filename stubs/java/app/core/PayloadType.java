// Stand-in for the transport runtime's reasons for dropping an event (the constant's name is the library's).
package app.core;

public enum PayloadType {
    INVALID_PAYLOD
}
