/*
 * Turns Firebase Cloud Messaging data messages into local notifications. onMessageReceived logs
 * each message, reads the "data" entry of a non-empty data payload and hands it to
 * showNotification. showNotification parses that entry as JSON into a CustomAction and chooses the
 * tap action from its action code. New registration tokens go to ignoreToken, which does nothing,
 * and notification payloads are only logged.
 */
package com.veldalio.wall.service.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.veldalio.wall.model.CustomAction;
import com.veldalio.wall.ui.activity.VideoWallPreviewActivity;

import net.veldalio.geek.wallpapers.R;

import unnamed.Logger;

// firebase message service
public class WallpaperMessagingService extends FirebaseMessagingService {
    private void ignoreToken(String token){
        // new tokens are not forwarded anywhere
    }

    @Override
    public void onNewToken(String token) {
        ignoreToken(token);
    }

    // A data payload is turned into a local notification by showNotification.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.log(TAG, "onMessageReceived");
        Logger.log(TAG, "From: %S", remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.log(TAG, "Message data payload: %s", remoteMessage.getData());

            // When the payload has no "data" key this is null; Gson returns null for a null
            // string, so reading customAction.title throws and the catch in showNotification logs
            // it.
            String customData = remoteMessage.getData().get("data");
            showNotification(getApplication(), customData);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.log(TAG, "Message Notification Body: %s", remoteMessage.getNotification().getBody());
        }
    }

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Any parse error or missing field ends in the catch block, so a bad payload is logged and no
     * notification is posted.
     */
    private void showNotification(Context context, String fcmData) {
        try {
            Gson gson=new Gson();

            CustomAction customAction = gson.fromJson(fcmData, CustomAction.class);
            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(customAction.title)
                    .setContentText(customAction.msg)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_logo);

            // Action 1 opens customAction.url in whatever app handles ACTION_VIEW. Action 3 opens
            // the video wallpaper preview, and without a wallpaper the notification is still
            // posted but does nothing on tap.
            switch (customAction.action){
                case 1:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The intent is started from a service context, which has no task of its own,
                    // so FLAG_ACTIVITY_NEW_TASK is needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(customAction.url));
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    break;
                case 3:
                    if(customAction.wallpaper != null){
                        Intent previewIntent = new Intent(context, VideoWallPreviewActivity.class);
                        previewIntent.putExtra("KEY_WALLPAPER",customAction.wallpaper);
                        // All preview PendingIntents share request code 0 and the same component,
                        // so FLAG_UPDATE_CURRENT overwrites the KEY_WALLPAPER extra of any earlier
                        // one still pending.
                        PendingIntent previewPendingIntent = PendingIntent.getActivity(context,0,previewIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(previewPendingIntent);
                    }
                    break;
                default:
                    // other actions show no notification
                    return;
            }

            Notification notification = builder.build();

            NotificationManager manager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification uses id 0, so each new one replaces the one before it.
            manager.notify(0, notification);
        }catch (Exception e){
            Logger.error(TAG, "custom message parse error = %s", e.getMessage());
        }
    }
}
