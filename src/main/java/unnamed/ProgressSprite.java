package unnamed;

/** A sprite entry of a ProgressRecord (field 6); its fields are kept as read. */
public final class ProgressSprite extends Message<ProgressSprite> {

    private static final ProgressSprite[] EMPTY = new ProgressSprite[0];

    public static ProgressSprite[] emptyArray() {
        return EMPTY;
    }
}
