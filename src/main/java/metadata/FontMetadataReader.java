/*
 * Parses a font header held in a ByteBuffer: the version word at offset 0 must match one of two
 * accepted values, the table count sits at offset 4, and each 16-byte directory record after the
 * 12-byte header starts with a four-byte ASCII tag that becomes one list entry, in directory
 * order.
 */
package metadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FontMetadataReader {
    /** Reads the table tags of an OpenType/TrueType font's table directory. */
    public static List<String> read(ByteBuffer buffer) throws IOException {
        // Absolute read, so the buffer's position is ignored and kept; the buffer's byte order
        // applies, and fonts are big-endian, which is the ByteBuffer default.
        int version = buffer.getInt(0);
        if (version != 0x00010000 && version != 0x4F54544F) {
            throw new IOException("Cannot read metadata.");
        }
        // Unsigned 16-bit count: the mask turns a raw short of -1 into 65535 rather than a
        // negative bound; a count of 0 returns an empty list.
        int count = buffer.getShort(4) & 0xFFFF;
        List<String> tags = new ArrayList<>();
        byte[] tag = new byte[4];
        for (int i = 0; i < count; i++) {
            // Records start after the 12-byte header and lie 16 bytes apart: record 0 at 12,
            // record 2 at 12 + 32 = 44.
            buffer.position(12 + 16 * i);
            // Relative read, so the position is left after the last tag; a buffer too short for
            // count records throws unchecked IllegalArgumentException or BufferUnderflowException,
            // not IOException.
            buffer.get(tag);
            tags.add(new String(tag, StandardCharsets.US_ASCII));
        }
        return tags;
    }
}
