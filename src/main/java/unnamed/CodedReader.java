package unnamed;

import java.io.IOException;

/** Reads tagged fields of a protocol message (protobuf's Reader). */
public interface CodedReader {
    /** The tag readTag read last. */
    int getTag();

    /** The next tag, or Integer.MAX_VALUE at the end of the input. */
    int readTag() throws IOException;

    long readVarint64() throws IOException;

    int readFixed32() throws IOException;

    long readFixed64() throws IOException;

    ByteString readBytes() throws IOException;
}
