// Stand-in for AdMob's NativeAdOptions; the AdMob SDK is not served. The options change nothing
// without an ad server.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public void setImageOrientation(int orientation) {
        }

        public void setAdChoicesPlacement(int placement) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
