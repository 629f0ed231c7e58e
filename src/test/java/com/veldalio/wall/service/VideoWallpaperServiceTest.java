/*
 * Tests VideoWallpaperService's engine against Robolectric's ShadowMediaPlayer. Before each test
 * the prefs are set to sound on, crop mode "2", shortcut off and daily wallpaper off, and a create
 * listener collects every MediaPlayer the engine makes. video() creates an empty file and
 * registers media info for it so the shadow can play it. showEngine builds the engine, gives it a
 * fake surface and idles the main looper, after which the tests read playback state, volume and
 * fields that are not public, by reflection.
 */
package com.veldalio.wall.service;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.veldalio.wall.WallpaperApplication;

import net.veldalio.geek.wallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {
    /**
     * Filled in creation order by the create listener, so index 0 is the engine's first player and
     * index 1 is the player made after a switch.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
    private WallpaperPrefs prefs;

    @Before
    public void setUp() {
        prefs = WallpaperPrefs.getInstance(WallpaperApplication.instance);
        // Sound starts on; the double-tap test expects it to end up off.
        prefs.setKeyOfVoice(true);
        // The crop mode is stored as the string "2", the crop-to-fill case.
        prefs.putString2("CROP_MODE", "2");
        prefs.putBoolean("SHORT_CUT", false);
        // Daily rotation is off, so it cannot replace the saved path during these tests.
        prefs.setDailyWallpaperEnabled(false);
        // The listener is registered before any engine exists, so no player is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static String video(String name) throws IOException {
        File file = new File(WallpaperApplication.instance.getFilesDir(), name);
        file.createNewFile();
        // The file is empty; the MediaInfo, with a 1000 ms duration and no preparation delay, is
        // what lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file.getPath();
    }

    private VideoWallpaperService.VideoEngine showEngine() {
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Runs work the engine posted to the main looper before the caller inspects the player.
        ShadowLooper.idleMainLooper();
        return engine;
    }

    /**
     * type is the class that declares the field, which for mWindowFlags is the framework's Engine
     * rather than VideoEngine.
     */
    private static int field(Class<?> type, String name, Object engine) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(engine);
    }

    private static int scaleMode(VideoWallpaperService.VideoEngine engine) throws Exception {
        return field(VideoWallpaperService.VideoEngine.class, "videoScaleMode", engine);
    }

    // the saved video plays looped with sound, pauses when hidden, and a new one plays when shown
    @Test
    public void playsSavedVideoAndSwitchesToNewOne() throws IOException {
        prefs.setWallVideoPath(video("a.mp4"));
        VideoWallpaperService.VideoEngine engine = showEngine();
        // The first player is the one created for a.mp4.
        MediaPlayer first = players.get(0);
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());
        // A left volume of 1 follows from sound being on in setUp.
        assertEquals(1f, shadowOf(first).getLeftVolume(), 0f);

        // Hiding stops playback of the same player.
        engine.onVisibilityChanged(false);
        assertFalse(first.isPlaying());

        // A path saved while hidden is used at the next show: the old player reaches END, the
        // state after release, and a second player is playing.
        prefs.setWallVideoPath(video("b.mp4"));
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void unreadableVideoAsksForPermission() throws IOException {
        // No MediaInfo is registered for this file, so the shadow player cannot play it, and the
        // engine shows the permission toast.
        File file = new File(WallpaperApplication.instance.getFilesDir(), "broken.mp4");
        file.createNewFile();
        prefs.setWallVideoPath(file.getPath());
        showEngine();
        assertEquals(WallpaperApplication.instance.getString(R.string.pls_grant_permission), ShadowToast.getTextOfLatestToast());
    }

    // crop mode "2" crops to fill, any other value fits; re-read each time the wallpaper is shown
    @Test
    public void cropModeChoosesScaling() throws Exception {
        prefs.setWallVideoPath(video("a.mp4"));
        VideoWallpaperService.VideoEngine engine = showEngine();
        // videoScaleMode is not public, so it is read by reflection.
        assertEquals(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, scaleMode(engine));

        prefs.putString2("CROP_MODE", "1");
        engine.onVisibilityChanged(true);
        assertEquals(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT, scaleMode(engine));
    }

    // the wallpaper: a double tap toggles the sound only while the shortcut setting is on
    @Test
    public void doubleTapTogglesSoundWithShortcut() throws Exception {
        prefs.setWallVideoPath(video("a.mp4"));
        VideoWallpaperService.VideoEngine engine = showEngine();
        // the engine asks for touch events (the window is not left FLAG_NOT_TOUCHABLE)
        assertEquals(0, field(WallpaperService.Engine.class, "mWindowFlags", engine) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With the shortcut off, the double tap leaves sound on.
        doubleTap(engine);
        assertTrue(prefs.isKeyOfVoice());

        // With the shortcut on, the same gesture turns sound off in prefs and sets the playing
        // player's volume to 0.
        prefs.putBoolean("SHORT_CUT", true);
        doubleTap(engine);
        assertFalse(prefs.isKeyOfVoice());
        assertEquals(0f, shadowOf(players.get(0)).getLeftVolume(), 0f);
    }

    private static void doubleTap(VideoWallpaperService.VideoEngine engine) {
        // The events are down at t, up at t+50, down at t+150 and up at t+200; the second pair has
        // its own downTime, t+100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long down = i < 2 ? t : t + 100;
            // Every event is at (100, 100), so there is no movement between the taps.
            engine.onTouchEvent(MotionEvent.obtain(down, t + i * 50 + (i > 1 ? 50 : 0), actions[i], 100, 100, 0));
        }
    }
}
