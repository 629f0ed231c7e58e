package unnamed;

/** A body entry of a ProgressRecord (field 4); its fields are kept as read. */
public final class ProgressBody extends Message<ProgressBody> {

    public static Provider<ProgressBody> parser() {
        return ProgressBody::new;
    }
}
