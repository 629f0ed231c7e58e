/*
 * Checks exact wire bytes: values are written with CodedOutput, read back with CodedInput and
 * compared byte for byte. Messages are built by encoding one varint field and merging those bytes,
 * so each test starts from known input. Parse dispatch runs on a schema whose abstract members do
 * nothing, fed by fake readers that return a fixed tag and varint. The nano record test appends a
 * field the record does not declare and checks that it survives a rewrite unchanged.
 */
package unnamed;

import org.junit.Test;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The protobuf lite and nano pieces. */
public class ProtobufTest {

    /**
     * message(1, 150) encodes as tag 8, which is field 1 shifted left 3 with wire type 0, followed
     * by 0x96 0x01, the varint for 150.
     */
    private static MessageLite message(int fieldNumber, long value) throws IOException {
        CodedOutput out = new CodedOutput();
        out.writeUInt64(fieldNumber, value);
        MessageLite message = new MessageLite();
        message.mergeFrom(new CodedInput(out.toByteArray()));
        return message;
    }

    @Test
    public void lazyValueHoldsSerializesAndIteratesEntries() throws IOException {
        LazyValue lazy = new LazyValue();
        // An empty LazyValue must give the shared ByteString.EMPTY instance and size 0, not a new
        // empty string.
        assertSame(ByteString.EMPTY, lazy.toByteString());
        assertEquals(0, lazy.getSerializedSize());

        MessageLite first = message(1, 150);
        LazyValue other = new LazyValue();
        // setValue returns the previous value: null the first time, then the first message once it
        // is replaced below.
        assertNull(other.setValue(first));
        assertArrayEquals(new byte[]{8, (byte) 0x96, 1}, other.toByteString().toByteArray());
        assertEquals(3, other.getSerializedSize());
        assertSame(first, other.setValue(message(1, 150)));
        LazyValue same = new LazyValue();
        same.setValue(message(1, 150));
        // Two LazyValues holding equal bytes compare equal even though they hold different message
        // objects.
        assertEquals(other, same);

        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        entries.add(new AbstractMap.SimpleEntry<>("lazy", (Object) other));
        entries.add(new AbstractMap.SimpleEntry<>("plain", (Object) "x"));
        // Only entries whose value is a LazyValue come back wrapped in a LazyFieldEntry; others
        // come back as the same object. remove goes through to the underlying list and drops the
        // entry returned last.
        LazyEntryIterator<String> it = new LazyEntryIterator<>(entries.iterator());
        Map.Entry<?, ?> wrapped = (Map.Entry<?, ?>) it.next();
        assertTrue(wrapped instanceof LazyFieldEntry);
        assertSame(entries.get(1), it.next());
        assertFalse(it.hasNext());
        it.remove();
        assertEquals(1, entries.size());
    }

    @Test
    public void unknownFieldsWriteSizePrintAndParseDispatch() throws IOException {
        assertEquals(0, UnknownFieldSet.getDefaultInstance().getSerializedSize());

        UnknownFieldSet set = UnknownFieldSet.newInstance();
        set.addField(8, 150L);
        set.addField(18, ByteString.copyFromUtf8("h\n"));
        set.addField(29, 1);
        // addField takes a tag, not a field number: 8 is field 1 varint, 18 is (2 << 3) | 2 for
        // length-delimited bytes, and 29 is (3 << 3) | 5 for fixed32. After makeImmutable, any
        // further addField must throw.
        set.makeImmutable();
        CodedOutput out = new CodedOutput();
        set.writeTo(out);
        byte[] bytes = out.toByteArray();
        // The expected bytes are 8 then 150 as 0x96 0x01; 18, length 2, 'h', '\n'; 29 then 1 as
        // four little-endian bytes. That is 12 bytes, the same count getSerializedSize must
        // report.
        assertArrayEquals(new byte[]{8, (byte) 0x96, 1, 18, 2, 'h', '\n', 29, 1, 0, 0, 0}, bytes);
        assertEquals(bytes.length, set.getSerializedSize());
        CodedInput in = new CodedInput(bytes);
        assertEquals(8, in.readTag());
        assertEquals(150L, in.readInt64());
        StringBuilder text = new StringBuilder();
        set.printTo(text, 0);
        // Each field goes on its own line as number, colon, value, with bytes quoted and the
        // newline escaped as octal \012.
        assertEquals("\n1: 150\n2: \"h\\012\"\n3: 1", text.toString());
        try {
            set.addField(8, 1L);
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        long[] put = new long[2];
        MessageSchema<Object, Object> schema = new TestSchema() {
            @Override
            void putVarint64(Object message, int fieldNumber, long value) {
                put[0] = fieldNumber;
                put[1] = value;
            }
        };
        // Tag 8 is field 1 with wire type 0, so 42 must reach putVarint64 as field 1 and the call
        // returns true. Tag 12 has wire type 4, end of group, and must give false. Tag 14 has wire
        // type 6, which protobuf does not define, and must throw.
        assertTrue(schema.parseField(null, reader(8, 42)));
        assertArrayEquals(new long[]{1, 42}, put);
        assertFalse(schema.parseField(null, reader(12, 0)));
        try {
            schema.parseField(null, reader(14, 0));
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void byteStringReader() {
        ByteStringReader reader = new ByteStringReader(ByteString.copyFromUtf8("abc"));
        assertEquals(3, reader.size());
        assertEquals('b', reader.byteAt(1));
    }

    @Test
    public void progressRecordRoundTrips() throws IOException {
        ProgressRecord record = new ProgressRecord();
        record.timestamp = 5L;
        record.name = "a";
        record.enabled = true;
        ProgressRecord copy = roundTrip(record);
        assertEquals(record, copy);
        assertEquals(record.hashCode(), copy.hashCode());

        // Repeated bodies with fields of their own, and a field the record does not know (9).
        ProgressBody body = new ProgressBody();
        body.mergeFrom(new CodedInput(new byte[]{8, 3}));
        record.bodies = new ProgressBody[]{body, body};
        record.joints = new ProgressJoint[]{new ProgressJoint()};
        CodedOutput out = new CodedOutput();
        record.writeTo(out);
        byte[] bytes = Arrays.copyOf(out.toByteArray(), out.toByteArray().length + 2);
        // 72 is (9 << 3) | 0, a varint tag for field 9, and 7 is its value; both bytes go after
        // the record's own output.
        bytes[bytes.length - 2] = 72;
        bytes[bytes.length - 1] = 7;
        ProgressRecord read = new ProgressRecord();
        read.mergeFrom(new CodedInput(bytes));
        assertEquals(2, read.bodies.length);
        assertEquals(body, read.bodies[1]);
        assertEquals(1, read.joints.length);
        // The parsed record keeps the unknown field, so it differs from record, its size counts
        // the two extra bytes, and writing it again reproduces the input.
        assertFalse(record.equals(read));
        assertEquals(bytes.length, read.getSerializedSize());
        CodedOutput again = new CodedOutput();
        read.writeTo(again);
        assertArrayEquals(bytes, again.toByteArray());
    }

    private static ProgressRecord roundTrip(ProgressRecord record) throws IOException {
        CodedOutput out = new CodedOutput();
        record.writeTo(out);
        assertEquals(out.toByteArray().length, record.getSerializedSize());
        ProgressRecord copy = new ProgressRecord();
        copy.mergeFrom(new CodedInput(out.toByteArray()));
        return copy;
    }

    private static CodedReader reader(int tag, long varint) {
        return new CodedReader() {
            public int getTag() { return tag; }
            public int readTag() { return Integer.MAX_VALUE; }
            public long readVarint64() { return varint; }
            public int readFixed32() { return 0; }
            public long readFixed64() { return 0; }
            public ByteString readBytes() { return ByteString.EMPTY; }
        };
    }

    /** Every abstract member but the one a test fills in. */
    private abstract static class TestSchema extends MessageSchema<Object, Object> {
        Object newBuilder() { return null; }
        Object toBuilder(Object message) { return null; }
        Object toMessage(Object builder) { return null; }
        void setMessageBuilder(Object message, Object builder) { }
        void setMessageField(Object message, Object value) { }
        Object buildMessage(Object builder) { return null; }
        Object mergeMessages(Object messages, Object message) { return null; }
        boolean readFieldTag(CodedReader reader) { return false; }
        void putFixed64(Object message, int fieldNumber, long value) { }
        void putFixed32(Object message, int fieldNumber, int value) { }
        void putBytes(Object message, int fieldNumber, ByteString value) { }
        void putGroup(Object message, int fieldNumber, Object value) { }
        void setUnknownFields(Object fieldSet) { }
        void writeTo(Object message, CodedWriter writer) { }
        void writeUnknownTo(Object message, CodedWriter writer) { }
        int sizeOf(Object message) { return 0; }
        int hashOf(Object message) { return 0; }
    }
}
