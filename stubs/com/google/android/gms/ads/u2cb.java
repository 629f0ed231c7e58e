// Stand-in for AdMob's MobileAds rewarded-video accessor (obfuscated name as VideoWallPreviewActivity
// calls it); the AdMob SDK is not served.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.RewardedAdLoader;

public class u2cb {
    public static RewardedAdLoader ʻ(Context context) {
        return new RewardedVideoAd();
    }
}
