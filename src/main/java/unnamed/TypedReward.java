/*
 * Reward description that exposes a type string and an integer amount.
 */
package unnamed;

public interface TypedReward {
    String getType();
    int getAmount();
}
