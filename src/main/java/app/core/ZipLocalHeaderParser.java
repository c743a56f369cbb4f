package app.core;

import java.util.Arrays;

/**
 * Parser that consumes zip-entry local headers. The same instance can be
 * fed buffers repeatedly, so it tolerates partial input spanning multiple calls.
 *
 * <p>{@link #read(byte[], int, int)} is called until the local header is fully
 * buffered, then {@link #toEntry()} snapshots it into a {@link ZipLocalHeader}.
 *
 * <p>{@code read()} return is the total consumed bytes from the stream
 * (header + name + extra), or {@code -1} when the input doesn't contain
 * enough data yet (caller should fetch more).
 */
public final class ZipLocalHeaderParser {

    public byte[] buffer = new byte[4096];
    public int size = 0;
    public int nameLength = -1;
    public long signature = -1;
    public boolean invalid = false;
    /**
     * Fixed 30-byte header until the signature is parsed, then 30 + name length + extra length.
     */
    public int expectedLength = 30; // local file header size
    public long compressedSize = -1;
    public int method = -1;
    public String name = null;

    /**
     * Aggregate bytes into the local-header buffer. Return value semantics:
     * <ul>
     *   <li>{@code -1} — not enough data; caller must provide more input.</li>
     *   <li>{@code >= 0} — total bytes consumed from {@code input} for this
     *       header parse (header + name + extra data).</li>
     * </ul>
     */
    public int read(byte[] input, int offset, int length) {

        // required bytes to read the local header
        int bytesRead = this.fillBuffer(30, offset, length, input);
        // Bytes copied before a -1 stay buffered, so the next call must pass only the input that
        // follows them.
        if (bytesRead == -1) {
            return -1;
        }

        // the signature has not been parsed yet
        if (this.signature == -1) {

            // Little-endian 32-bit value built from two shorts; bytes 50 4B 03 04 give 0x04034b50.
            this.signature = Checks.readUnsignedShort(0, this.buffer)
                    | (((long) Checks.readUnsignedShort(2, this.buffer)) << 16);
            this.signature &= 0xFFFFFFFFL;

            // local file header signature
            if (this.signature == 0x04034b50) {
                this.invalid = false;
                // Fixed header offsets: method at 8, compressed size at 18, name and extra lengths
                // at 26 and 28. A 10-byte name with a 4-byte extra gives expectedLength 44.
                this.compressedSize = Checks.readUnsignedShort(18, this.buffer)
                        | (((long) Checks.readUnsignedShort(20, this.buffer)) << 16);
                this.compressedSize &= 0xFFFFFFFFL;
                this.method = Checks.readUnsignedShort(8, this.buffer);
                this.nameLength = Checks.readUnsignedShort(26, this.buffer);
                int extraLength = Checks.readUnsignedShort(28, this.buffer);

                // Update expected size
                this.expectedLength = 30 + this.nameLength + extraLength;

                // allocate enough RAM to hold this entry
                if (this.buffer.length < this.expectedLength) {
                    // Doubles until it fits, so 4096 grows to 8192 for a 5000-byte header. The
                    // grown buffer is kept for later entries.
                    int newSize = this.buffer.length;
                    do {
                        newSize += newSize;
                    } while (newSize < this.expectedLength);
                    this.buffer = Arrays.copyOf(this.buffer, newSize);
                }
            } else {
                // expectedLength stays 30, so nothing past the fixed header is consumed and name
                // stays null.
                this.invalid = true;
            }
        }

        // read the name and the extra
        int nameBytes = this.fillBuffer(this.expectedLength, offset + bytesRead,
                length - bytesRead, input);
        if (nameBytes == -1) {
            return -1;
        }

        if (!this.invalid && this.name == null) {
            // Decoded with the platform default charset.
            this.name = new String(this.buffer, 30, this.nameLength);
        }
        // Counts only bytes taken from this call's input, not from earlier calls.
        return bytesRead + nameBytes;
    }

    /**
     * Snapshot the parsed local header into a {@link ZipLocalHeader}. If the header
     * is complete, the parser state is reset for the next header; otherwise the
     * entry is marked pending and the state is kept.
     */
    public ZipLocalHeader toEntry() {
        // Pending while fewer than expectedLength bytes are buffered; state is kept so later read
        // calls can complete it.
        boolean pending = this.size < this.expectedLength;
        ZipLocalHeader entry = new ZipLocalHeader(this.name, this.compressedSize, this.method, pending,
                this.invalid, Arrays.copyOf(this.buffer, Math.min(this.size, this.expectedLength)));
        if (pending) {
            return entry;
        }

        // reset instance for the next entry
        this.size = 0;
        this.nameLength = -1;
        this.signature = -1;
        this.invalid = false;
        this.expectedLength = 30;
        this.compressedSize = -1;
        this.method = -1;
        this.name = null;

        return entry;
    }

    /**
     * Top up the buffer to {@code count} bytes from {@code input}.
     *
     * @return number of bytes copied if we reached {@code count},
     *         {@code -1} if input was exhausted before that, or 0 if already
     *         filled (i.e. counts as 0 consumed).
     */
    public int fillBuffer(int count, int offset, int length, byte[] input) {
        if (this.size < count) {
            // Copies at most what is missing, so size never exceeds count.
            int bytesRead = Math.min(length, count - this.size);
            System.arraycopy(input, offset, this.buffer, this.size, bytesRead);
            this.size += bytesRead;
            if (this.size < count) {
                return -1;
            }
            return bytesRead;
        }
        return 0;
    }
}
