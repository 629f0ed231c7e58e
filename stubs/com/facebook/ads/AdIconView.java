// Stand-in for Audience Network's AdIconView in facebook_native_card; the SDK is not usable here (see
// AudienceNetworkAds). A plain ImageView.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdIconView extends ImageView {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
