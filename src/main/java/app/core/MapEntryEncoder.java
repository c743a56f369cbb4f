/*
 * Writes a map entry as two fields, the key under KEY_DESCRIPTOR and the value under
 * VALUE_DESCRIPTOR, when type is 1; any other type throws AppException naming the object's class.
 */
package app.core;

import java.io.IOException;
import java.util.Map;

/** Encoder for map entries; any other kind fails with an error. */
public final class MapEntryEncoder implements ObjectEncoder {

  public final int type;
  public MapEntryEncoder(final int type) {
    this.type = type;
  }

  @Override
  public void encode(final Object obj, final Object ctx) throws IOException {
    switch (type) {default -> {
      final var writer = (ValueWriter) ctx;
      // obj must be non-null here, because its class name is read for the message.
      throw new AppException(
          "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
      case 1 -> {
        final var valueWriter = (ValueWriter) ctx;
        final Map.Entry entry = (Map.Entry) obj;
        valueWriter.write(ProtoEncoderContext.KEY_DESCRIPTOR, entry.getKey());
        valueWriter.write(ProtoEncoderContext.VALUE_DESCRIPTOR, entry.getValue());
      }

    }

  }
}
