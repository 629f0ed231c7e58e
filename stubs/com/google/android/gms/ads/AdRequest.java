// Stand-in for AdMob's AdRequest under its real name; the AdMob SDK is not served. It is a u2be, the
// obfuscated name other callers pass the same request as.
package com.google.android.gms.ads;

public class AdRequest extends u2be {
    public static class Builder {
        /** Adds a test device; nothing to do without an ad server. */
        public void ʼ(String deviceId) {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
