/*
 * Holds bytes behind abstract size, byteAt and toByteArray, with factories that copy their input
 * into a private array-backed subclass. Equality and hashing go by content, so two instances with
 * the same bytes are equal.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable sequence of bytes (protobuf's ByteString; MessageSchema's BytesValue). Its one leaf,
 * {@link AbstractRecord}, is backed by a byte array.
 */
public abstract class ByteString {

    /**
     * One shared zero-length instance.
     */
    public static final ByteString EMPTY = new ArrayByteString(new byte[0]);

    public abstract int size();

    public abstract byte byteAt(int index);

    public abstract byte[] toByteArray();

    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        // Copies the range, so later changes to the caller's array don't show through.
        return new ArrayByteString(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public static ByteString copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteString copyFromUtf8(String text) {
        return new ArrayByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Compares content through copies of both arrays, so it works across subclasses.
        return o instanceof ByteString && Arrays.equals(toByteArray(), ((ByteString) o).toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }

    private static final class ArrayByteString extends AbstractRecord {
        private final byte[] bytes;

        ArrayByteString(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int size() {
            return bytes.length;
        }

        @Override
        public byte byteAt(int index) {
            return bytes[index];
        }

        @Override
        public byte[] toByteArray() {
            // Returns a copy, so callers can't change the stored bytes.
            return bytes.clone();
        }
    }
}
