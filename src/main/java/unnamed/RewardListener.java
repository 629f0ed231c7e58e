package unnamed;

public interface RewardListener {
    void onRewardedVideoCompleted();

    void onRewarded(TypedReward reward);

    /**
     * Errors arrive only as a bare int code, with no message.
     */
    void onError(int i);

    void onRewardedVideoStarted();

    void onRewardedVideoClosed();

    void onRewardedVideoLoaded();

    void onAdOpened();

    void onAdLeftApplication();
}
