// Stand-in for AdMob's AdRequest; the AdMob SDK is not served.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Adds a test device; nothing to do without an ad server. */
        public void addTestDevice(String deviceId) {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
