/*
 * Exposes one boolean query that implementers use to report an on or off state.
 */
package unnamed;

public interface Toggle {

    boolean isEnabled();
}
