package unnamed;

/** A joint entry of a ProgressRecord (field 5); its fields are kept as read. */
public final class ProgressJoint extends Message<ProgressJoint> {

    private static final ProgressJoint[] EMPTY = new ProgressJoint[0];

    public static ProgressJoint[] emptyArray() {
        return EMPTY;
    }
}
