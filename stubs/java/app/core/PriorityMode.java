// Stand-in for the protobuf encoder's IntEncoding values.
package app.core;

public enum PriorityMode implements ProtoIntEncoding {
    DEFAULT
}
