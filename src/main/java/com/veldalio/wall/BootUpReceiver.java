/*
 * A broadcast receiver whose onReceive does nothing, so every broadcast delivered to it is
 * ignored.
 */
package com.veldalio.wall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {

    public BootUpReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }


}
