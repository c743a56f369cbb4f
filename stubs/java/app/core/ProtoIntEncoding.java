// Stand-in for the protobuf encoder's IntEncoding type; PriorityMode holds its values.
package app.core;

public interface ProtoIntEncoding {
}
