/*
 * Robolectric tests drive the lock screen activities and the video view: each builds an activity
 * through setup(), feeds it broadcasts, touch events, menu clicks or surface callbacks, then idles
 * the main looper so posted work has run before asserting. The WallpaperPrefs instance carries
 * state both ways: setUp fixes the sound and shortcut flags before each test, and tests read the
 * flags back after a menu or gesture action. The video tests go through video, which registers
 * playable media for an empty file, and videoLock, which stores that path in prefs, builds the
 * activity and fires the surface callbacks that the fake holder never fires by itself.
 */
package com.veldalio.wall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.ui.widget.RippleBackground;
import com.veldalio.wall.ui.widget.TouchToUnLockView;
import com.veldalio.wall.ui.widget.VideoViewEX;

import net.veldalio.geek.wallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import unnamed.DisplayUtils;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private WallpaperPrefs prefs;

    @Before
    public void setUp() {
        // Sound on and the double-tap shortcut off, so each test starts from the same flags
        // whatever an earlier test wrote.
        prefs = WallpaperPrefs.getInstance(WallpaperApplication.instance);
        prefs.setKeyOfVoice(true);
        prefs.putBoolean("SHORT_CUT", false);
    }

    // clock and date over the keyguard, refreshed by the time tick
    @Test
    public void showsClockRefreshedEveryMinute() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        // Masks a single bit so the check holds whatever other window flags are set; nonzero means
        // the window may show over the keyguard.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        TextView time = activity.findViewById(R.id.txtv_LockTime);
        assertEquals(DisplayUtils.formatTime(activity, System.currentTimeMillis()), time.getText().toString());
        assertNotEquals("", ((TextView) activity.findViewById(R.id.txtv_LockDate)).getText().toString());

        // Blanking the text first makes the later non-empty check prove that the tick rewrote it,
        // rather than passing on the text set at creation.
        time.setText("");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is only queued; idling the main looper runs the receiver before the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertNotEquals("", time.getText().toString());
    }

    // a release past 2/3 of the slide's reach unlocks; a shorter one restores the clock
    @Test
    public void slideUnlocksPastThreshold() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        TouchToUnLockView locker = activity.findViewById(R.id.locker);
        // The slide reaches 2/3 of the screen width and unlocking needs 2/3 of that, so 4/9 of the
        // width: on a 480 px screen, 480 * 2/3 = 320 and 320 * 2/3 ≈ 213.3 px.
        float threshold = DisplayUtils.getScreenWidth(activity) * 2f / 3 * 2 / 3;

        // 10 px short of the threshold, so the release must be treated as a cancelled slide.
        slide(locker, threshold - 10);
        assertFalse(activity.isFinishing());
        // Alpha back at exactly 1 shows that the clock container was fully restored after the
        // short slide.
        assertEquals(1f, activity.containerView.getAlpha(), 0f);

        slide(locker, threshold + 10);
        assertTrue(activity.isFinishing());
    }

    /**
     * Presses the centre of the unlock container, moves straight up by distance and releases
     * there; all three events share the down time t and are 10 ms apart, so they read as one
     * gesture.
     */
    private static void slide(TouchToUnLockView locker, float distance) {
        View container = locker.findViewById(R.id.fram_UnLockContainer);
        // getX and getY include any translation, so the press lands on the container where it is
        // currently drawn, in its parent's coordinates.
        float x = container.getX() + container.getWidth() / 2f;
        float y = container.getY() + container.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    // the system unlock (user present) closes the screen once the helper listens after resume;
    // while paused it is not heard
    @Test
    public void systemUnlockFinishes() {
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        LockActivity activity = controller.get();
        // Advances 500 ms so delayed work queued during setup has run before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.pause();
        // Sent while paused, this broadcast must go unheard: the activity stays open.
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        controller.resume();
        // The same 500 ms after resume, so the listener is registered again before the second
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    // the ripple's 6 circles show and grow
    @Test
    public void rippleCirclesShowAndGrow() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        RippleBackground ripple = activity.findViewById(R.id.rb_LockRipple);
        // 4000 ms of animation time lets every circle be shown and scaled past 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(6, ripple.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, ripple.getChildAt(i).getVisibility());
            assertTrue(ripple.getChildAt(i).getScaleX() > 1f);
        }
    }

    /**
     * Path first, then build: the activity reads the video path while it starts.
     */
    private VideoLockActivity videoLock(String path) {
        prefs.setWallVideoPath(path);
        VideoLockActivity activity = Robolectric.buildActivity(VideoLockActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.videoView).getFakeSurfaceHolder();
        // Each registered callback gets surfaceCreated, the event the player waits for before it
        // can prepare.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the preparation and start queued once the surface exists.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String video() throws IOException {
        File file = new File(WallpaperApplication.instance.getFilesDir(), "lock.mp4");
        // A second call in the same test finds the file already there and reuses it.
        file.createNewFile();
        // 1000 ms of duration and zero preparation delay, so preparing ends on the next idle of
        // the main looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file.getPath();
    }

    // the wallpaper video plays behind the clock; without a video the screen closes
    @Test
    public void videoLockPlaysWallpaperVideo() throws IOException {
        assertTrue(videoLock(video()).videoView.isPlaying());
        assertTrue(videoLock("").isFinishing());
    }

    // the video view: a start asked for while the video prepares plays it once ready
    @Test
    public void startWhilePreparingPlaysWhenReady() throws IOException {
        // Built outside any activity with the application context, to test the view alone.
        VideoViewEX view = new VideoViewEX(WallpaperApplication.instance);
        view.setVideoUri(video());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // start() comes before any idle, while the player is still preparing; the idle below
        // completes the preparation and the pending start has to take effect then.
        view.start();
        ShadowLooper.idleMainLooper();
        assertTrue(view.isPlaying());
    }

    // the lock screen: menu mute and, with the shortcut on, a double tap toggle the sound
    @Test
    public void muteMenuAndDoubleTapToggleSound() throws IOException {
        VideoLockActivity activity = videoLock(video());
        // Sound was on from setUp, so the mute item has to turn it off.
        shadowOf(activity).clickMenuItem(R.id.mute);
        assertFalse(prefs.isKeyOfVoice());

        // Only with the shortcut on may a double tap toggle the sound.
        prefs.putBoolean("SHORT_CUT", true);
        long t = SystemClock.uptimeMillis();
        // Two taps at (50, 300): down 0 and up 50 ms, then down 150 and up 200 ms; the second pair
        // gets its own down time t + 150, leaving a 100 ms gap between the taps.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        long[] times = {0, 50, 150, 200};
        for (int i = 0; i < 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t + (i < 2 ? 0 : 150), t + times[i], actions[i], 50, 300, 0));
        }
        // The sound was off after the mute, so true proves the double tap toggled it.
        assertTrue(prefs.isKeyOfVoice());
    }

    // turning the lock screen off writes SCREEN_LOCK=false and closes it
    @Test
    public void turnOffLockScreen() throws IOException {
        VideoLockActivity activity = videoLock(video());
        // Set to true first, and read back with a default of true, so a false can only come from
        // the confirmation.
        prefs.putBoolean("SCREEN_LOCK", true);
        // The settings item opens an AlertDialog; its positive button confirms turning the lock
        // screen off.
        shadowOf(activity).clickMenuItem(R.id.settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("SCREEN_LOCK", true));
        assertTrue(activity.isFinishing());
    }
}
