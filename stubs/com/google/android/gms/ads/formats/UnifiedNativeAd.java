// Stand-in for AdMob's UnifiedNativeAd; the AdMob SDK is not served. The getters are the card's assets
// as FeedAdapter binds them; a stand-in ad has no price, store, rating or advertiser.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public void destroy() {
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "An ad placeholder";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image(new ColorDrawable(Color.rgb(255, 152, 0)));
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }
}
