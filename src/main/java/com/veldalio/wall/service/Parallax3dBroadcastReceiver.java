/*
 * Forwards update broadcasts to the parallax wallpaper: when the action matches the service's
 * update action and a stage exists, the data and type extras go to the stage in that order.
 */
package com.veldalio.wall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

class Parallax3dBroadcastReceiver extends BroadcastReceiver {

    final Parallax3dWallpaperService service;

    Parallax3dBroadcastReceiver(Parallax3dWallpaperService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("Parallax3dWallpaperService", "Broadcast onReceive action = %s", action);
        if (Parallax3dWallpaperService.updateAction.equals(action)) {
            // A broadcast that arrives before a stage exists is dropped, not queued.
            if (service.stage != null) {
                String type = intent.getStringExtra("type");
                String data = intent.getStringExtra("data");
                service.stage.update(data, type);
            }
        }
    }
}
