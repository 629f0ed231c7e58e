/*
 * A single callback with no arguments or result, run on unlock.
 */
package unnamed;

public interface OnUnlockListener {
    void onUnlock();
}
