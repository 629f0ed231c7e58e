/*
 * Downloads one video wallpaper through WallpaperDownloadHelper from ServerRule's local server,
 * and checks the cache file and the DownloadManager task row. setUp derives the cache path and
 * task id from the url, turns on the Wi-Fi-only setting and reports a connected Wi-Fi network
 * through the ConnectivityManager shadow. Tests wait on the task row with ServerRule.await, since
 * the download runs off the test thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.TaskModel;
import com.veldalio.wall.model.Wallpaper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * JUnit requires a rule field to be public; the rule's server supplies the base url used in
     * setUp.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private Wallpaper wallpaper;
    private String path;
    private int id;

    @Before
    public void setUp() {
        wallpaper = new Wallpaper();
        wallpaper.id = 7;
        wallpaper.type = "video";
        wallpaper.url = rule.server.url() + "/media/7.mp4";
        path = WallpaperDownloadHelper.getVideoPath(wallpaper.url);
        // task() looks up the row by this id, so it must be computed from the same url and path
        // the helper uses.
        id = WallpaperDownloadHelper.taskIdOf(wallpaper.url, path);
        WallpaperPrefs.getInstance(WallpaperApplication.instance).setWifiRequired(true);
        onWifi(true);
    }

    // a wallpaper video downloads from the server into the cache and its task row says so
    @Test
    public void downloadLandsInCache() throws Exception {
        WallpaperDownloadHelper.download(wallpaper);

        ServerRule.await(() -> task().downloadSuccess());
        assertEquals(0, task().type);
        assertTrue(path.startsWith(WallpaperApplication.instance.cacheDir.getPath()));
        // The file the task row points to must be exactly as long as the stub clip.mp4 served from
        // stubs/server/media.
        assertEquals(new File("stubs/server/media/clip.mp4").length(), new File(task().getPath()).length());
    }

    // a finished download is not fetched again
    @Test
    public void skipsFinishedDownload() throws Exception {
        WallpaperDownloadHelper.download(wallpaper);
        ServerRule.await(() -> task().downloadSuccess());
        // The file is deleted after success; if it is still absent after the second call and the
        // 300 ms wait, nothing was fetched again.
        new File(path).delete();

        WallpaperDownloadHelper.download(wallpaper);
        Thread.sleep(300);
        assertFalse(new File(path).exists());
        assertTrue(task().downloadSuccess());
    }

    // Wi-Fi only refuses other networks and marks the row failed; a failed one starts again
    @Test
    public void failedDownloadRestarts() throws Exception {
        // A connected mobile network with Wi-Fi required should end in TaskModel.ERROR rather than
        // a download.
        onWifi(false);
        WallpaperDownloadHelper.download(wallpaper);
        ServerRule.await(() -> task().status == TaskModel.ERROR);

        onWifi(true);
        WallpaperDownloadHelper.download(wallpaper);
        ServerRule.await(() -> task().downloadSuccess());
        assertTrue(new File(path).exists());
    }

    private TaskModel task() {
        return DownloadManager.getInstance().getTaskModel(id);
    }

    /**
     * Replaces the shadow's active network with a connected one of type TYPE_WIFI or TYPE_MOBILE,
     * the only difference the Wi-Fi-only rule can see.
     */
    private static void onWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) WallpaperApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }
}
