// Stand-in for the protobuf encoder's field descriptors of a map entry.
package app.core;

public class ProtoEncoderContext {
    public static final Object KEY_DESCRIPTOR = "key";
    public static final Object VALUE_DESCRIPTOR = "value";
}
