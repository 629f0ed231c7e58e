// Stand-in for AdMob's NativeAdOptions under its real name, as MoreFragment uses it; the AdMob SDK is
// not served. The options change nothing without an ad server.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public void ʻ(int value) {
        }

        public void ʼ(int value) {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
