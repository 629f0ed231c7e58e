package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message that keeps the fields it does not know, each as its raw tag and value bytes, and
 * writes them back after its known fields. Base of the nano messages (ProgressRecord) and of
 * {@link MessageLite}.
 */
public abstract class Message<M extends Message<M>> extends BaseMessage {

    /** Unknown fields in the order read; null when there are none. */
    protected List<ByteString> unknownFields;

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (ByteString field : unknown()) {
            size += field.size();
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (ByteString field : unknown()) {
            output.writeRawBytes(field);
        }
    }

    /** Keeps every field as unknown; messages with known fields override this. */
    @Override
    public BaseMessage mergeFrom(CodedInput input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0 && parseUnknownField(input, tag)) {
        }
        return this;
    }

    /** Stores the field whose tag was just read; false on an end-group tag. */
    protected boolean parseUnknownField(CodedInput input, int tag) throws IOException {
        int start = input.getPosition() - CodedOutput.computeRawVarintSize(tag & 0xFFFFFFFFL);
        if (!input.skipField(tag)) {
            return false;
        }
        if (unknownFields == null) {
            unknownFields = new ArrayList<>();
        }
        unknownFields.add(input.getData(start, input.getPosition()));
        return true;
    }

    /** Only lite messages have a default instance. */
    public MessageLite getDefaultInstanceForType() {
        throw new UnsupportedOperationException(getClass().getName() + " is not a lite message");
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && unknown().equals(((Message<?>) o).unknown());
    }

    @Override
    public int hashCode() {
        return unknown().hashCode();
    }

    private List<ByteString> unknown() {
        return unknownFields == null ? Collections.<ByteString>emptyList() : unknownFields;
    }
}
