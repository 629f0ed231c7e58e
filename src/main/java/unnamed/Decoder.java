package unnamed;

/**
 * Stands where the app decodes its hidden strings (the signing fingerprints). It
 * decodes nothing: every string gives an empty result, so nothing matches it.
 */
public class Decoder {
    private static final Decoder INSTANCE = new Decoder();

    public static Decoder getInstance() {
        return INSTANCE;
    }

    public byte[] decode(String hidden) {
        return new byte[0];
    }
}
