/*
 * Carries a field tag and an integer encoding, and derives equality, hashing and text output from
 * these two values alone.
 */
package app.core;

/**
 * Instance of the Protobuf annotation built by hand, so it can be compared, hashed and printed
 * like the real annotation.
 */
public final class ProtobufTagAnnotation implements Protobuf {
   public final int tag;
   public final Protobuf.IntEncoding intEncoding;

   public ProtobufTagAnnotation(int tag, Protobuf.IntEncoding intEncoding) {
      this.tag = tag;
      this.intEncoding = intEncoding;
   }

   @Override
   public final Class annotationType() {
      return Protobuf.class;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // Only this class is accepted, so another implementation of Protobuf with the same values
      // does not compare equal.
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
      // Each member's hash is XORed with a fixed constant and the two results are summed, so equal
      // tag and encoding give equal hashes.
      return (14552422 ^ this.tag) + (this.intEncoding.hashCode() ^ 2041407134);
   }

   @Override
   public final String toString() {
      return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
   }
}
