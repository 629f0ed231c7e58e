/*
 * Receives broadcasts for the Box2d wallpaper service and reacts only to that service's update
 * action, and only while the service holds a wallpaper; for such an intent it reads the type and
 * data extras.
 */
package com.veldalio.wall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

class Box2dBroadcastReceiver extends BroadcastReceiver {

    final Box2dWallpaperService service;

    Box2dBroadcastReceiver(Box2dWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("Parallax3dWallpaperService", "Broadcast onReceive action = %s", action);
        if (Box2dWallpaperService.updateAction.equals(action)) {
            if (service.wallpaper != null) {
                intent.getStringExtra("type");
                intent.getStringExtra("data");
            }
        }
    }
}
