package app.core;

/**
 * Instance of the ProtoField annotation built by hand, so it can be compared, hashed and printed
 * like the real annotation.
 */
public final class ProtobufTagAnnotation implements ProtoField {
   public final int tag;
   public final ProtoIntEncoding intEncoding;

   public ProtobufTagAnnotation(int tag, ProtoIntEncoding intEncoding) {
      this.tag = tag;
      this.intEncoding = intEncoding;
   }

   @Override
   public final Class annotationType() {
      return ProtoField.class;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ProtobufTagAnnotation)) {
         return false;
      }
      ProtobufTagAnnotation annotation = (ProtobufTagAnnotation)other;
      if (this.tag == annotation.tag) {
         if (this.intEncoding.equals(annotation.intEncoding)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Equal tag and encoding always give equal hashes, which matches equals.
      return (14552422 ^ this.tag) + (this.intEncoding.hashCode() ^ 2041407134);
   }

   @Override
   public final String toString() {
      return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
   }
}
