/*
 * Holds seven string resource ids as compile-time constants, so callers inline the literal values.
 */
package unnamed;

/**
 * String resource ids.
 */
public final class StringResourceIds {

    /**
     * The values increase by exactly one from s1 to s7.
     */
    public static final int s1 = 2131689642;
    public static final int s2 = 2131689643;
    public static final int s3 = 2131689644;
    public static final int s4 = 2131689645;
    public static final int s5 = 2131689646;
    public static final int s6 = 2131689647;
    public static final int s7 = 2131689648;
}
