// Stand-in for AdMob's AdRequest under its obfuscated name (u2be, builder u2bb, build ʻ()), as
// RewardedAdLoader and the feed fragments use it; the AdMob SDK is not served. AdRequest extends it.
package com.google.android.gms.ads;

public class u2be {
    public static class u2bb {
        public u2be ʻ() {
            return new u2be();
        }
    }
}
