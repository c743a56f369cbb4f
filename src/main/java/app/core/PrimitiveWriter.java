/*
 * Writes one value to a ProtoWriter according to kind: kind 0 writes it as a String with
 * writeString, and any other kind writes it as a Boolean with writeBool.
 */
package app.core;

import java.io.IOException;

public final class PrimitiveWriter implements ValueWriter {

  public final int kind;

  public PrimitiveWriter(int i) {
    this.kind = i;
  }

  @Override
  public final void write(Object node, Object context) throws IOException {
    switch (this.kind) {
      case 0:
        String value = (String) node;
        ProtoWriter writer = (ProtoWriter) context;
        writer.writeString(value);
        return;
      default:
        Boolean value1 = (Boolean) node;
        ProtoWriter writer1 = (ProtoWriter) context;
        writer1.writeBool(value1);
        return;
    }
  }
}
