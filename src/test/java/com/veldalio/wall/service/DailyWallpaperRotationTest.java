/*
 * Exercises the daily-wallpaper path of VideoWallpaperService against the local server that
 * ServerRule provides. setUp resets the saved video path, the Wi-Fi setting and the stored daily
 * query and JSON before it starts the service. The first test drives the engine's visibility
 * changes through fetch, download and switch. The second test calls saveDownloadedWallpaper
 * directly to show that only a finished download task replaces the current video.
 */
package com.veldalio.wall.service;

import com.google.gson.Gson;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.TaskModel;
import com.veldalio.wall.model.Wallpaper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.DownloadManager;
import unnamed.ServerRule;
import unnamed.TaskDatabase;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DailyWallpaperRotationTest {
    /**
     * One day in milliseconds, 86,400,000, used to move the last visibility change two days back.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    @Rule
    public final ServerRule rule = new ServerRule();
    private WallpaperPrefs prefs;
    private VideoWallpaperService service;

    @Before
    public void setUp() {
        prefs = WallpaperPrefs.getInstance(WallpaperApplication.instance);
        // A marker path: the tests assert it is still stored, which shows that no switch has
        // happened yet.
        prefs.setWallVideoPath("old.mp4");
        // Cleared so that the Wi-Fi setting cannot hold back the download under test.
        prefs.setWifiRequired(false);
        prefs.setDailyWallpaperQuery("");
        prefs.setDailyWallpaperJson("");
        // setupService creates the service and runs its onCreate; each test then makes its own
        // engine.
        service = Robolectric.setupService(VideoWallpaperService.class);
    }

    // a visibility change fetches the video after the current one once per date, downloads it,
    // and on a later date the wallpaper switches to the finished download
    @Test
    public void fetchesNextDailyVideoAndSwitchesOnNewDate() throws Exception {
        prefs.setDailyWallpaperEnabled(true);
        // With current id 6 and a last load time of 0, a load is due, and the test expects the
        // fetched wallpaper to have id 7.
        prefs.setDailyWallpaperId(6);
        prefs.setLatestLoadDailyWallpaperTime(0);
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        engine.onCreate(new ShadowSurfaceView.FakeSurfaceHolder());

        // Becoming visible starts the fetch off the test thread, so the next line polls until the
        // JSON has been saved.
        engine.onVisibilityChanged(true);
        ServerRule.await(() -> !prefs.getDailyWallpaperJson().isEmpty());
        Wallpaper next = new Gson().fromJson(prefs.getDailyWallpaperJson(), Wallpaper.class);
        assertEquals(7, next.id);
        // isDailyLoadNeeded is false straight after the fetch has been stored.
        assertFalse(service.isDailyLoadNeeded());
        String path = WallpaperDownloadHelper.getVideoPath(next.url);
        // The task id comes from the URL and the target path, so the test can find the same task
        // the service queued.
        int task = WallpaperDownloadHelper.taskIdOf(next.url, path);
        // The task model can be null until the download starts, hence the null check before
        // downloadSuccess.
        ServerRule.await(() -> DownloadManager.getInstance().getTaskModel(task) != null
                && DownloadManager.getInstance().getTaskModel(task).downloadSuccess());
        // A finished download does not switch the wallpaper on its own.
        assertEquals("old.mp4", prefs.getWallVideoPath());

        // With the last visibility change two days back, the next change counts as a new date.
        prefs.setLatestTimeVisibilityChanged(System.currentTimeMillis() - 2 * DAY);
        // Hiding the engine is enough to trigger the switch: the downloaded path and id 7 replace
        // old.mp4 and 6.
        engine.onVisibilityChanged(false);
        ServerRule.await(() -> path.equals(prefs.getWallVideoPath()) && prefs.getDailyWallpaperId() == 7);
    }

    @Test
    public void switchesOnlyToFinishedDownload() {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.id = 3;
        wallpaper.url = rule.server.url() + "/media/3.mp4";
        // No download task is recorded for this URL, so saving changes nothing.
        service.saveDownloadedWallpaper(wallpaper);
        assertEquals("old.mp4", prefs.getWallVideoPath());

        String path = WallpaperDownloadHelper.getVideoPath(wallpaper.url);
        // A task that is recorded but not finished (downloadSuccess is false) is still not enough
        // to switch.
        TaskModel pending = TaskDatabase.getTaskDatabase().insertTask(wallpaper.url, path, 0);
        assertFalse(pending.downloadSuccess());
        service.saveDownloadedWallpaper(wallpaper);
        assertEquals("old.mp4", prefs.getWallVideoPath());
    }
}
