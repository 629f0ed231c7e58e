package unnamed;

import java.io.IOException;

/**
 * @param <T> the message type.
 * @param <B> the message builder type.
 */
abstract class MessageSchema<T, B> {

  /**
   * Allocates a new builder instance.
   *
   * @return the new builder.
   */
  abstract B newBuilder();

  abstract B toBuilder(Object message);

  abstract T toMessage(Object builder);

  abstract void setMessageBuilder(Object message, B builder);

  abstract void setMessageField(Object message, T value);

  /**
   * Builds the message from the given builder.
   *
   * @param builder the builder to build.
   * @return the built message.
   */
  abstract T buildMessage(B builder);

  abstract T mergeMessages(T messages, T message);

  abstract boolean readFieldTag(CodedReader reader);

  /**
   * Reads the next field from the reader.
   *
   * @param message the message to which the read field is stored.
   * @param reader the reader from which to read the field.
   * @return true if reading of message can continue, otherwise false (on an end-group tag).
   */
  final boolean parseField(B message, CodedReader reader) throws IOException {
    boolean readResult = true;
    int tag = reader.getTag();
    // The low three bits of a tag hold the wire type and the rest hold the field number; tag 26
    // gives field 3, wire type 2.
    int fieldNumber = tag >>> 3;
    // The mask is 7, so only wire types 0 to 7 can appear; 6 and 7 fall through to the default
    // branch.
    int wireType = tag & (1 << 3) - 1;
    switch (wireType) {
      case 0: // varint
        putVarint64(message, fieldNumber, reader.readVarint64());
        break;
      case 5: // fixed32
        putFixed32(message, fieldNumber, reader.readFixed32());
        break;
      case 1: // fixed64
        putFixed64(message, fieldNumber, reader.readFixed64());
        break;
      case 2: // length-delimited
        putBytes(message, fieldNumber, reader.readBytes());
        break;
      case 3: // start group
      {
        B subMessage = newBuilder();
        // For field 3 this is (3 << 3) | 4 = 28.
        int endGroup = (fieldNumber << 3) | 4; // matching end-group tag
        // The loop ends on the Integer.MAX_VALUE sentinel or when a nested end-group tag makes
        // parseField return false. In both cases the current tag must match endGroup.
        while (reader.readTag() != Integer.MAX_VALUE && parseField(subMessage, reader)) {}
        // An end-group tag for a different field, or the sentinel, fails the parse here before
        // putGroup runs.
        if (endGroup != reader.getTag()) {
          throw InvalidProtocolBufferException.invalidEndGroup();
        }
        putGroup(message, fieldNumber, this.buildMessage(subMessage));
      }
      break;
      case 4: // end group
        // Nothing to do, simply return.
        readResult = false;
        break;
      default:
        throw InvalidProtocolBufferException.invalidWireType();
    }

    return readResult;
  }

  abstract void putVarint64(B message, int fieldNumber, long value);

  abstract void putFixed64(B message, int fieldNumber, long value);

  abstract void putFixed32(B message, int fieldNumber, int value);

  abstract void putBytes(B message, int fieldNumber, ByteString value);

  abstract void putGroup(B message, int fieldNumber, T value);

  abstract void setUnknownFields(Object fieldSet);

  abstract void writeTo(T message, CodedWriter writer) throws IOException;

  abstract void writeUnknownTo(T message, CodedWriter writer) throws IOException;

  abstract int sizeOf(T message);

  abstract int hashOf(T message);

}
