// Stand-in for AdMob's rewarded video ad, behind unnamed.RewardedAdLoader; the AdMob SDK is not served.
// A load reports loaded (or error 3, no fill, when MobileAds.noFill is set); show() plays the whole ad
// at once: opened, started, completed, one reward, closed.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.RewardListener;
import unnamed.RewardedAdLoader;
import unnamed.TypedReward;

class RewardedVideoAd implements RewardedAdLoader {
    private RewardListener listener;
    private boolean loaded;

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new TypedReward() {
            @Override
            public String getType() {
                return "coin";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        listener.onRewardedVideoAdClosed();
    }

    @Override
    public void loadAd(String adsId, AdRequest request) {
        loaded = !MobileAds.noFill;
        if (listener != null) {
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(3);
            }
        }
    }

    @Override
    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }
}
