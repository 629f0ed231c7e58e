// Stand-in for AdMob's banner AdView; the AdMob SDK is not served. A plain FrameLayout that, when its
// load reports loaded, takes the banner's height and a grey fill so the slot shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (MobileAds.noFill) {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
            return;
        }
        if (adSize != null) {
            setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        }
        setBackgroundColor(Color.LTGRAY);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
