// Stand-in for the Firebase protobuf encoder's @Protobuf annotation type, as ProtobufTagAnnotation implements it, with
// its IntEncoding values.
package app.core;

import java.lang.annotation.Annotation;

public interface Protobuf extends Annotation {
    enum IntEncoding {
        DEFAULT
    }
}
