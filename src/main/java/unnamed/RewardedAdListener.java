package unnamed;

/**
 * The ads SDK's name for RewardListener.
 */
public interface RewardedAdListener extends RewardListener {
}
