// Stand-in for AdMob's AdLoader under its real name, as MoreFragment uses it; the AdMob SDK is not served.
// It is the u2bd loader with the real member names.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class AdLoader extends u2bd {
    AdLoader(Builder builder) {
        super(builder);
    }

    public void loadAds(AdRequest request, int count) {
        ʻ(request, count);
    }

    public static class Builder extends u2bd.u2bb {
        public Builder(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        public void withAdListener(AdListener listener) {
            ʻ(listener);
        }

        /** Native ad options change nothing here. */
        public void withNativeAdOptions(NativeAdOptions options) {
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
