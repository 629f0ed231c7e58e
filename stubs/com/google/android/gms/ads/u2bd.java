// Stand-in for AdMob's native AdLoader under its obfuscated name (builder u2bb); the AdMob SDK is not
// served. Each ad asked for is handed to the native listener, or the ad listener gets error 3 (no fill)
// when MobileAds.noFill is set. AdLoader is the same loader under its real name.
package com.google.android.gms.ads;

import android.content.Context;

public class u2bd {
    private final u2bb builder;

    u2bd(u2bb builder) {
        this.builder = builder;
    }

    public void ʻ(AdRequest request, int count) {
        if (MobileAds.noFill) {
            if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(3);
            }
            return;
        }
        for (int i = 0; i < count && builder.nativeListener != null; i++) {
            builder.nativeListener.onUnifiedNativeAdLoaded(new com.google.android.gms.ads.formats.UnifiedNativeAd());
        }
    }

    public static class u2bb {
        com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public u2bb(Context context, String adUnitId) {
        }

        public void ʻ(com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
        }

        public void ʻ(AdListener listener) {
            adListener = listener;
        }

        /** Native ad options change nothing here. */
        public void ʻ(com.google.android.gms.ads.formats.NativeAdOptions options) {
        }

        public u2bd ʻ() {
            return new u2bd(this);
        }
    }
}
