package unnamed;

/** Wire-format facts shared by writers. */
public final class Wire {
    private Wire() {
    }

    /** The order in which a CodedWriter wants a message's fields. */
    public enum Order {
        ASCENDING, DESCENDING
    }
}
