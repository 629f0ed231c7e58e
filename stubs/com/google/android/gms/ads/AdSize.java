// Stand-in for AdMob's AdSize; the AdMob SDK is not served. BANNER is the banner size (50 dp high).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
