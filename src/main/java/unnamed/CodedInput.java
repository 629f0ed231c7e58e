/*
 * Reads varint, length-delimited and fixed-size fields from one array, tracking a read position
 * and a limit. The limit is normally the array's end. readMessage narrows it to a nested message's
 * length and restores it afterwards, so readTag returns 0 at the end of the nested message and
 * mergeFrom stops there. skipField steps over an unwanted field by its wire type and recurses into
 * groups.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Decodes protocol-message fields from a byte array (protobuf-nano's CodedInput). */
public final class CodedInput {

    private final byte[] buffer;
    private int position;
    /**
     * The exclusive end of the current message; every read checks against it.
     */
    private int limit;

    public CodedInput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next tag, or 0 at the end of the input (or of the message being read). */
    public int readTag() throws IOException {
        // The tag's varint is cut to an int.
        return position == limit ? 0 : (int) readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return (int) readRawVarint64();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int length = readLength();
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    public void readMessage(BaseMessage message) throws IOException {
        int length = readLength();
        int outerLimit = limit;
        // Narrowed so the nested read can't go past its own bytes; the caller's limit is kept in
        // outerLimit.
        limit = position + length;
        message.mergeFrom(this);
        // Skips any bytes mergeFrom left unread, so the outer read carries on after the nested
        // message.
        position = limit;
        limit = outerLimit;
    }

    public <T extends BaseMessage> T readMessage(Provider<T> parser) throws IOException {
        T message = parser.get();
        readMessage(message);
        return message;
    }

    int getPosition() {
        return position;
    }

    /**
     * Has no bounds check; together with getPosition and getData it lets a caller copy the raw
     * bytes of a span it has read.
     */
    void rewindToPosition(int position) {
        this.position = position;
    }

    ByteString getData(int start, int end) {
        return ByteString.copyFrom(buffer, start, end - start);
    }

    /** Skips the value of the field whose tag was just read; false for an end-group tag. */
    boolean skipField(int tag) throws IOException {
        // The low three bits are the wire type: 1 means 8 bytes, 5 means 4 bytes and 2 means a
        // length prefix.
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readLength());
                return true;
            case 3:
                int nested;
                // Skips fields until the end of the input or the matching end-group tag, for which
                // skipField returns false.
                do {
                    nested = readTag();
                } while (nested != 0 && skipField(nested));
                // The end tag must carry the same field number with wire type 4, so start tag 11
                // needs end tag 12. Reaching the end first gives 0, which fails the check.
                if (nested != ((tag & ~7) | 4)) {
                    throw InvalidProtocolBufferException.invalidEndGroup();
                }
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        // Reads at most 10 bytes of 7 payload bits each: bytes 0xAC 0x02 give 0x2C + (2 << 7) =
        // 300.
        for (int shift = 0; shift < 64; shift += 7) {
            if (position == limit) {
                throw InvalidProtocolBufferException.truncated();
            }
            byte b = buffer[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferException("CodedInput encountered a malformed varint.");
    }

    private int readLength() throws IOException {
        int length = readInt32();
        // Rejects a negative length, or one that runs past the limit, before any bytes are used.
        if (length < 0 || length > limit - position) {
            throw InvalidProtocolBufferException.truncated();
        }
        return length;
    }

    private void skip(int count) throws IOException {
        if (count > limit - position) {
            throw InvalidProtocolBufferException.truncated();
        }
        position += count;
    }
}
