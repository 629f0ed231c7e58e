/*
 * Tests how push data messages are handled: WallpaperMessagingService turns the JSON under a
 * message's "data" key into a notification, and WallMainActivity acts on the same payload when it
 * is launched with it. push() feeds one RemoteMessage to a fresh service and returns the shadow
 * NotificationManager. tap() reads the intent saved in the notification's content PendingIntent,
 * so the tests check what a tap would open without sending it.
 */
package com.veldalio.wall.service.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.ui.activity.VideoWallPreviewActivity;
import com.veldalio.wall.ui.activity.WallMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The payloads use unquoted keys and single quotes, a form the tests expect the service to
     * parse.
     */
    private static final String VIEW = "{action:1,title:'T',msg:'M',url:'https://x.example/p'}";
    /**
     * Action 3 carries a nested wallpaper object, and its id 7 must reach the preview intent.
     */
    private static final String PREVIEW = "{action:3,title:'New',msg:'M',wallpaper:{id:7,type:'video',url:'http://localhost/7.mp4'}}";

    private ShadowNotificationManager push(String data) {
        // onMessageReceived is called directly on a newly set-up service, not through Firebase
        // delivery.
        Robolectric.setupService(WallpaperMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("data", data), null));
        return shadowOf((NotificationManager) WallpaperApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent tap(Notification notification) {
        // getSavedIntent returns the intent the PendingIntent was built from, without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    // action 1 taps open the URL, action 3 the wallpaper preview, other actions post nothing
    @Test
    public void dataMessageBecomesNotification() {
        // The service posts under notification id 0.
        Notification notification = push(VIEW).getNotification(0);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Intent.ACTION_VIEW, tap(notification).getAction());
        assertEquals("https://x.example/p", tap(notification).getDataString());

        // The second push also uses id 0, so it replaces the first, and the same id now returns
        // the preview notification.
        Intent preview = tap(push(PREVIEW).getNotification(0));
        assertEquals(VideoWallPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The wallpaper travels as a Serializable extra under KEY_WALLPAPER.
        assertEquals(7, ((Wallpaper) preview.getSerializableExtra("KEY_WALLPAPER")).id);
    }

    @Test
    public void otherActionPostsNothing() {
        assertTrue(push("{action:2,title:'T'}").getAllNotifications().isEmpty());
    }

    // the launcher opened from a tray push acts on the same payload
    @Test
    public void mainScreenOpensPreviewFromPayload() {
        // The payload goes under the "data" extra, the same key as in the message map.
        Intent launch = new Intent(WallpaperApplication.instance, WallMainActivity.class).putExtra("data", PREVIEW);
        WallMainActivity activity = Robolectric.buildActivity(WallMainActivity.class, launch).setup().get();
        // Launched with that extra, the activity starts the preview during setup with the same
        // wallpaper id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWallPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((Wallpaper) next.getSerializableExtra("KEY_WALLPAPER")).id);
    }
}
