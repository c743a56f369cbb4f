// Stand-in for the protobuf encoder's value context: writes strings and booleans to its buffer.
package app.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class ProtoWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    public void writeBool(Boolean value) {
        out.write(value ? 1 : 0);
    }
}
