// Stand-in for Audience Network's MediaView in facebook_native_card; the SDK is not usable here (see
// AudienceNetworkAds). A plain FrameLayout; it plays nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
