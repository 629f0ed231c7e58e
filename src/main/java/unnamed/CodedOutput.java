/*
 * Writes fields into an in-memory stream as tag varints followed by values: varints, little-endian
 * fixed-width numbers, or length-prefixed bytes. toByteArray returns what has been written so far.
 * The static compute methods return the byte count the matching write method emits, so a message
 * can work out its size, and nested messages get their length prefix before their bytes.
 * writeField writes a message-set item as a group.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Encodes protocol-message fields into a growing byte array, and sizes them (the nano
 * CodedOutput, lite's CodedSizes and MessageSizes in one).
 */
public final class CodedOutput implements CodedWriter {

    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;
    private static final int START_GROUP = 3;
    private static final int END_GROUP = 4;
    private static final int FIXED32 = 5;

    /**
     * Grows as needed and is never reset.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    @Override
    public Wire.Order getFieldOrder() {
        return Wire.Order.ASCENDING;
    }

    public void writeTag(int fieldNumber, int wireType) {
        // The field number is shifted past the 3 wire-type bits; the mask treats the tag as
        // unsigned 32 bits, so a negative tag takes 5 bytes rather than 10.
        writeUInt64NoTag(((fieldNumber << 3) | wireType) & 0xFFFFFFFFL);
    }

    public void writeUInt64NoTag(long value) {
        // Writes 7 bits per byte, low group first, with the high bit set while more bytes follow:
        // 300 becomes 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    void writeRawBytes(ByteString bytes) {
        byte[] raw = bytes.toByteArray();
        out.write(raw, 0, raw.length);
    }

    private void writeLittleEndian(long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            // Writes only the low byte of each shifted value, least significant byte first.
            out.write((int) (value >>> (8 * i)));
        }
    }

    @Override
    public void writeUInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, VARINT);
        writeUInt64NoTag(value);
    }

    public void writeInt32(int fieldNumber, int value) {
        // The int is sign-extended, so a negative value takes 10 bytes; computeInt32Size counts it
        // the same way.
        writeUInt64(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeUInt64(fieldNumber, value ? 1 : 0);
    }

    @Override
    public void writeFixed64(int fieldNumber, long value) {
        writeTag(fieldNumber, FIXED64);
        writeLittleEndian(value, 8);
    }

    @Override
    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, FIXED32);
        writeLittleEndian(value, 4);
    }

    @Override
    public void writeBytes(int fieldNumber, ByteString value) {
        writeTag(fieldNumber, LENGTH_DELIMITED);
        writeUInt64NoTag(value.size());
        writeRawBytes(value);
    }

    public void writeString(int fieldNumber, String value) {
        writeBytes(fieldNumber, ByteString.copyFromUtf8(value));
    }

    public void writeMessage(int fieldNumber, BaseMessage value) throws java.io.IOException {
        writeTag(fieldNumber, LENGTH_DELIMITED);
        // The length prefix comes from getSerializedSize, so it must equal what writeTo then
        // writes, or the enclosing message is misread.
        writeUInt64NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    @Override
    public void writeStartGroup(int fieldNumber) {
        writeTag(fieldNumber, START_GROUP);
    }

    @Override
    public void writeEndGroup(int fieldNumber) {
        writeTag(fieldNumber, END_GROUP);
    }

    /** Group 1 holding the type id as field 2 and the message bytes as field 3. */
    @Override
    public void writeField(int fieldNumber, Object value) {
        // Writes start tag 11, field 2 with the type id, field 3 with the bytes, then end tag 12;
        // value must be a ByteString.
        writeStartGroup(1);
        writeUInt64(2, fieldNumber);
        writeBytes(3, (ByteString) value);
        writeEndGroup(1);
    }

    static int computeRawVarintSize(long value) {
        // Uses the same 7-bit loop as writeUInt64NoTag but counts instead of writing: 300 takes 2
        // bytes.
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeRawVarintSize((fieldNumber << 3) & 0xFFFFFFFFL);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarintSize(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeInt64Size(fieldNumber, value);
    }

    public static int computeFixed64Size(int fieldNumber, long value) {
        // The value doesn't matter, since the width is always 8 bytes.
        return computeTagSize(fieldNumber) + 8;
    }

    public static int computeFixed32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + 4;
    }

    private static int computeLengthDelimitedSize(int fieldNumber, int length) {
        return computeTagSize(fieldNumber) + computeRawVarintSize(length) + length;
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeLengthDelimitedSize(fieldNumber, value.size());
    }

    public static int computeStringSize(int fieldNumber, String value) {
        // Encodes the string to UTF-8 to count its bytes, because character and byte counts can
        // differ.
        return computeBytesSize(fieldNumber, ByteString.copyFromUtf8(value));
    }

    public static int computeMessageSize(int fieldNumber, BaseMessage value) {
        return computeLengthDelimitedSize(fieldNumber, value.getSerializedSize());
    }

    /** The size writeField gives. */
    public static int computeMessageSetExtensionSize(int fieldNumber, ByteString value) {
        // The start and end tags of group 1 take one byte each.
        return 2 * computeTagSize(1) + computeInt64Size(2, fieldNumber) + computeBytesSize(3, value);
    }
}
