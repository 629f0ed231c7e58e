// Stand-in for Facebook Audience Network's initializer: the SDK is served only without its own
// dependencies and would ask Facebook's ad servers. Every Audience Network stand-in load reports
// loaded unless a test sets noFill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** For tests: make every Audience Network load fail with "no fill". */
    public static boolean noFill;

    public static void initialize(Context context) {
    }
}
