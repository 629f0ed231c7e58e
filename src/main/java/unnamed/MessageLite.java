package unnamed;

import java.io.IOException;

/** A lite protocol message: serializes to a ByteString. Holds its fields as unknown fields. */
public class MessageLite extends Message<MessageLite> {

    private static final MessageLite DEFAULT_INSTANCE = new MessageLite();

    public ByteString toByteString() {
        CodedOutput output = new CodedOutput();
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteString.copyFrom(output.toByteArray());
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
