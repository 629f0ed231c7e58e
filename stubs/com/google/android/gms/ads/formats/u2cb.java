// Stand-in for AdMob's unified native ad under its obfuscated name; the AdMob SDK is not served.
// The getters are the card's assets as FeedAdapter binds them: ʿ headline, ʽ body, ʾ call to action,
// ˆ icon, ˉ price, ˋ store, ˊ star rating, ʼ advertiser; a stand-in ad has no price, store, rating or
// advertiser. ʻ() is destroy. u2bb is the "native ad loaded" listener.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class u2cb {
    public interface u2bb {
        void ʻ(u2cb ad);
    }

    public void ʻ() {
    }

    public String ʿ() {
        return "Test ad";
    }

    public String ʽ() {
        return "An ad placeholder";
    }

    public String ʾ() {
        return "Open";
    }

    public u2bc.u2bc_2 ˆ() {
        return new u2bc.u2bc_2(new ColorDrawable(Color.rgb(255, 152, 0)));
    }

    public String ˉ() {
        return null;
    }

    public String ˋ() {
        return null;
    }

    public Double ˊ() {
        return null;
    }

    public String ʼ() {
        return null;
    }
}
