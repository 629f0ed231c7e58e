// Stand-in for Umeng's UMConfigure: the real SDK (common 2.0.0, served) reports to Umeng's servers from
// a background thread and has no way to read events back, so the per-screen analytics could not be
// checked here. Nothing to set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
