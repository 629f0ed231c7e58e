/*
 * Lifecycle events for rewarded video: load, load failure with an error code, open, start, reward,
 * completion and close.
 */
package unnamed;

public interface RewardListener {
    void onRewardedVideoCompleted();

    void onRewarded(TypedReward reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLeftApplication();
}
