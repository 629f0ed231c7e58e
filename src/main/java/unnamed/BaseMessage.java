package unnamed;

import java.io.IOException;

/** A protocol message that sizes, writes and merges itself (protobuf-nano's MessageNano). */
public abstract class BaseMessage {

    /** The size last computed by getSerializedSize, -1 before. */
    protected int cachedSize = -1;

    public int getSerializedSize() {
        cachedSize = computeSerializedSize();
        return cachedSize;
    }

    protected int computeSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutput output) throws IOException {
    }

    public abstract BaseMessage mergeFrom(CodedInput input) throws IOException;
}
