// Stand-in for AdMob's native AdLoader; the AdMob SDK is not served. Each ad asked for is handed to the
// native listener, or the ad listener gets error 3 (no fill) when MobileAds.noFill is set.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAds(AdRequest request, int count) {
        if (MobileAds.noFill) {
            if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(3);
            }
            return;
        }
        for (int i = 0; i < count && builder.nativeListener != null; i++) {
            builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        }
    }

    public static class Builder {
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public void forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
        }

        public void withAdListener(AdListener listener) {
            adListener = listener;
        }

        /** Native ad options change nothing here. */
        public void withNativeAdOptions(NativeAdOptions options) {
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
