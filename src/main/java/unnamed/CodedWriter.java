package unnamed;

import java.io.IOException;

/** Writes tagged fields of a protocol message (protobuf's Writer). */
public interface CodedWriter {
    Wire.Order getFieldOrder();

    void writeUInt64(int fieldNumber, long value) throws IOException;

    void writeFixed64(int fieldNumber, long value) throws IOException;

    void writeFixed32(int fieldNumber, int value) throws IOException;

    void writeBytes(int fieldNumber, ByteString value) throws IOException;

    void writeStartGroup(int fieldNumber) throws IOException;

    void writeEndGroup(int fieldNumber) throws IOException;

    /** Writes value as a message-set item for type id fieldNumber. */
    void writeField(int fieldNumber, Object value) throws IOException;
}
