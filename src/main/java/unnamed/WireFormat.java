package unnamed;

import java.io.IOException;

/** Helpers for repeated fields on the wire. */
final class WireFormat {
    private WireFormat() {
    }

    /**
     * Counts the field just tagged plus the fields with the same tag that directly follow it,
     * leaving the input where it was.
     */
    static int getRepeatedFieldArrayLength(CodedInput input, int tag) throws IOException {
        int start = input.getPosition();
        int count = 1;
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}
