// Stand-in for AdMob's AdListener under its obfuscated name; the AdMob SDK is not served.
// ʻ(int) reports a failed load, ʾ() a loaded ad.
package com.google.android.gms.ads;

public abstract class u2bc {
    public void ʻ(int errorCode) {
    }

    public void ʾ() {
    }
}
