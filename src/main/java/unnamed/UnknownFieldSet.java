/*
 * Stores raw protocol-buffer fields as parallel arrays of tags and values with a live count,
 * growing the arrays as fields are appended. The set can be sized, written or printed. Each tag
 * carries a field number above its low three bits and a wire type in them. The wire type decides
 * how a value is cast and encoded; group values are nested sets written recursively. Sets start
 * mutable and can be frozen by makeImmutable, and the shared default instance is empty and frozen.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Tags and values of fields, kept in the order they were added.
 */
public final class UnknownFieldSet {
    /**
     * The shared empty set has zero-length arrays and mutable false, so addField on it throws
     * instead of growing arrays every caller shares.
     */
    private static final UnknownFieldSet DEFAULT_INSTANCE =
            new UnknownFieldSet(/*count=*/ 0, new int[0], new Object[0], /*mutable=*/ false);

    private int count;
    private int[] tags;
    private Object[] values;
    private boolean mutable;
    /**
     * Cached result of a size computation; -1 means not yet computed.
     */
    private int memoizedSize;

    private UnknownFieldSet() {
        // A fresh set starts with room for eight fields.
        this(0, new int[8], new Object[8], true);
    }

    private UnknownFieldSet(int count, int[] tags, Object[] objects, boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = objects;
        this.mutable = mutable;
    }

    /**
     * Concatenates the fields of first and then second into new arrays sized exactly to the sum,
     * leaving both inputs' arrays unchanged. Example: 2 fields plus 3 fields give count 5, with
     * first's at indexes 0 and 1 and second's at 2 to 4. The result is mutable whatever the inputs
     * were.
     */
    static UnknownFieldSet merge(UnknownFieldSet first, UnknownFieldSet second) {
        int count = first.count + second.count;
        int[] tags = Arrays.copyOf(first.tags, count);
        System.arraycopy(second.tags, 0, tags, first.count, second.count);
        Object[] values = Arrays.copyOf(first.values, count);
        System.arraycopy(second.values, 0, values, first.count, second.count);
        return new UnknownFieldSet(count, tags, values, true);
    }

    private static void writeField(int tag, Object value, CodedWriter writer) throws IOException {
        // A tag holds the field number above the lowest three bits and the wire type in them.
        int fieldNumber = tag >>> 3;
        // Example: tag 26 is field 3 with wire type 2, so its value is written as bytes.
        switch (tag & 7) {
            case 0: // WIRETYPE_VARINT
                writer.writeUInt64(fieldNumber, (long) value);
                break;
            case 1: // WIRETYPE_FIXED64
                writer.writeFixed64(fieldNumber, (long) value);
                break;
            case 2: // WIRETYPE_LENGTH_DELIMITED
                writer.writeBytes(fieldNumber, (ByteString) value);
                break;
            case 3: // WIRETYPE_START_GROUP
                // In ascending order a group is framed start, contents, end; in descending order
                // the end tag comes first and the start tag last, matching the reversed field loop
                // in writeTo.
                if (writer.getFieldOrder() == Wire.Order.ASCENDING) {
                    writer.writeStartGroup(fieldNumber);
                    ((UnknownFieldSet) value).writeTo(writer);
                    writer.writeEndGroup(fieldNumber);
                } else {
                    writer.writeEndGroup(fieldNumber);
                    ((UnknownFieldSet) value).writeTo(writer);
                    writer.writeStartGroup(fieldNumber);
                }
                break;
            case 5: // WIRETYPE_FIXED32
                writer.writeFixed32(fieldNumber, (int) value);
                break;
            // Wire types 4, 6 and 7 have no case and throw.
            default:
                throw new RuntimeException(InvalidProtocolBufferException.invalidWireType());
        }
    }

    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates an empty, mutable set.
     */
    static UnknownFieldSet newInstance() {
        return new UnknownFieldSet();
    }

    /**
     * Determine if two {@code UnknownFieldSets} are equal.
     *
     * <p>If their fields have the same tags and values in the same order, they are equal. Ignores
     * mutability.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSet)) {
            return false;
        }
        final UnknownFieldSet that = (UnknownFieldSet) o;
        // Sets of different sizes differ at once; after that, tags and values are compared
        // pairwise up to count, so spare array capacity never matters, and values use their own
        // equals.
        if (count != that.count) {
            return false;
        }
        int[] tags = this.tags;
        int[] thatTags = that.tags;
        for (int i = 0, n = count; i < n; i++) {
            if (tags[i] != thatTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] thatValues = that.values;
        for (int i = 0, n = count; i < n; i++) {
            if (!values[i].equals(thatValues[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from count, the tags and the value hashes up to count, the same parts equals
        // compares, so equal sets hash alike.
        int result = 17;
        result = 31 * result + count;
        int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0, n = count; i < n; i++) {
            tagsHash = 31 * tagsHash + tags[i];
        }
        result = 31 * result + tagsHash;

        Object[] values = this.values;
        int valuesHash = 17;
        for (int i = 0, n = count; i < n; i++) {
            valuesHash = 31 * valuesHash + values[i].hashCode();
        }
        result = 31 * result + valuesHash;
        return result;
    }

    public final void makeImmutable() {
        // Only the flag changes; the arrays stay as they are, and later addField calls throw.
        mutable = false;
    }

    final void addField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            // Resize arrays.
            int newLength = count + (count < 4 ? 8 : count >> 1);
            tags = Arrays.copyOf(tags, newLength);
            values = Arrays.copyOf(values, newLength);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    final void writeFieldsTo(CodedWriter output) throws IOException {
        // Passes each field number and its raw value to the writer, last field first when the
        // writer wants descending order; unlike writeTo, the wire type is not consulted here.
        if (output.getFieldOrder() == Wire.Order.DESCENDING) {
            for (int i = count - 1; i >= 0; i--) {
                output.writeField(tags[i] >>> 3, values[i]);
            }
        } else {
            for (int i = 0; i < count; i++) {
                output.writeField(tags[i] >>> 3, values[i]);
            }
        }
    }

    /**
     * Print the UnknownFieldSet to the string builder.
     *
     * @param builder String builder for serialization
     * @param indent The indent where the unknown field set shall be printed
     */
    final void printTo(StringBuilder builder, int indent) {
        // Each field is printed under its decimal field number at the given indent, in insertion
        // order.
        for (int i = 0; i < count; i++) {
            FieldPrinter.appendField(builder, indent,
                    String.valueOf(tags[i] >>> 3), values[i]);
        }
    }

    /**
     * Get the number of bytes required to encode this set.
     */
    public final int getSerializedSize() {
        // A cached size is returned at once, so the loop below runs only while the cache still
        // holds -1.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0: // WIRETYPE_VARINT
                    size += CodedOutput.computeInt64Size(fieldNumber, (long) values[i]);
                    break;
                case 1: // WIRETYPE_FIXED64
                    size += CodedOutput.computeFixed64Size(fieldNumber, (long) values[i]);
                    break;
                case 2: // WIRETYPE_LENGTH_DELIMITED
                    size += CodedOutput.computeBytesSize(fieldNumber, (ByteString) values[i]);
                    break;
                case 3: // WIRETYPE_START_GROUP
                    // A group costs its field tag twice, once for the start tag and once for the
                    // end tag, plus the nested set's own size.
                    size += CodedOutput.computeTagSize(fieldNumber) << 1;
                    size += ((UnknownFieldSet) values[i]).getSerializedSize();
                    break;
                case 5: // WIRETYPE_FIXED32
                    size += CodedOutput.computeFixed32Size(fieldNumber, (int) values[i]);
                    break;
                default:
                    throw new IllegalStateException(InvalidProtocolBufferException.invalidWireType());
            }
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Writes the set to {@code output}.
     */
    public final void writeTo(CodedWriter output) throws IOException {
        // An empty set writes nothing.
        if (count != 0) {
            if (output.getFieldOrder() == Wire.Order.ASCENDING) {
                for (int i = 0; i < count; i++) {
                    writeField(tags[i], values[i], output);
                }
            } else {
                for (int i = count - 1; i >= 0; i--) {
                    writeField(tags[i], values[i], output);
                }
            }
        }
    }

    /**
     * Get the number of bytes required to encode this set as a message set.
     */
    public final int getSerializedSizeAsMessageSet() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < count; i++) {
            int fieldNumber = tags[i] >>> 3;
            // Each value is taken as a ByteString and sized as a message-set extension under its
            // field number.
            size += CodedOutput.computeMessageSetExtensionSize(fieldNumber, (ByteString) values[i]);
        }
        memoizedSize = size;
        return size;
    }
}
