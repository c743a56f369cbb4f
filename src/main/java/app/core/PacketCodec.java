package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Packet encoding.
 */
public abstract class PacketCodec
{
    /**
     * "host::" followed by a NUL byte, 7 bytes in total.
     */
    public static final byte[] HOST_PREFIX =
        "host::\0".getBytes(StandardCharsets.UTF_8);

    /** Builds a little-endian packet: command, two arguments, payload length,
     payload checksum, inverted command, then the optional payload. */
    public static byte[] buildPacket(final int command, final int arg0,
        final int arg1, final byte[] data) {

        final ByteBuffer buffer;

        if (data != null) {
            // The header is six 32-bit ints, 24 bytes, followed by the payload.
            buffer = ByteBuffer.allocate(24+data.length)
                .order(ByteOrder.LITTLE_ENDIAN);
        }
        else {
            buffer = ByteBuffer.allocate(24)
                .order(ByteOrder.LITTLE_ENDIAN);
        }

        // Command.
        buffer.putInt(command);
        // arg0.
        buffer.putInt(arg0);
        // arg1.
        buffer.putInt(arg1);
        // Let's store len, checksum, magic.
        if (data != null) {
            buffer.putInt(data.length);
            int sum = 0;
            for (final int val:data) {
                // Bytes widen to int with sign, so negatives are shifted back: bytes 0x01 and 0xFF
                // sum to 1 + 255 = 256.
                sum += (val >= 0) ? val : 256 + val;
            }

            buffer.putInt(sum);
        }
        else {
            buffer.putInt(0);
            buffer.putInt(0);
        }
        // Bitwise NOT of the command: 0x00000001 becomes 0xFFFFFFFE.
        buffer.putInt(command^0xffffffff);
        // Data itself.
        if (data != null) {
            buffer.put(data);
        }

        return buffer.array();
    }
}
