// Stand-in for the protobuf encoder's @Protobuf annotation type, as ProtobufTagAnnotation implements it.
package app.core;

import java.lang.annotation.Annotation;

public interface ProtoField extends Annotation {
}
