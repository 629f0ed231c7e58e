package com.veldalio.wall.model;

/**
 * A loaded native ad of either network (Facebook NativeAd or AdMob UnifiedNativeAd), queued for the wallpaper grid.
 */
public class NativeAdWrapper {
    public final Object ad;

    public NativeAdWrapper(Object ad) {
        this.ad = ad;
    }
}
