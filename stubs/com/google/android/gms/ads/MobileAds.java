// Stand-in for AdMob's MobileAds: the AdMob SDK the code calls (17.x) is not served, and no ad server
// is reached here. Every AdMob stand-in load reports loaded unless a test sets noFill.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.RewardedAdLoader;

public class MobileAds {
    /** For tests: make every AdMob load fail with "no fill". */
    public static boolean noFill;

    public static void initialize(Context context, String appId) {
    }

    public static RewardedAdLoader getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
