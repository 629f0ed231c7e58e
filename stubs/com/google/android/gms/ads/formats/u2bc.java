// Stand-in for AdMob's native ad type under its obfuscated name, for its nested image (u2bc_2, the
// drawable is ʻ()); the AdMob SDK is not served.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class u2bc {
    public static class u2bc_2 {
        private final Drawable drawable;

        public u2bc_2(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable ʻ() {
            return drawable;
        }
    }
}
