// Stand-in for AdMob's NativeAdOptions under its obfuscated name (builder u2bb, build ʻ()); the AdMob
// SDK is not served. The options change nothing without an ad server.
package com.google.android.gms.ads.formats;

public class u2bd {
    public static class u2bb {
        public void ʻ(int value) {
        }

        public void ʼ(int value) {
        }

        public u2bd ʻ() {
            return new u2bd();
        }
    }
}
