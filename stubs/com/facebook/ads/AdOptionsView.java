// Stand-in for Audience Network's AdOptionsView (the "ad choices" badge FeedAdapter adds to a card);
// the SDK is not usable here (see AudienceNetworkAds). A plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
