/*
 * Starts wallpaper previews and video downloads. A wallpaper URL maps to a cache file path, and
 * the URL plus that path give a download id. Running downloads are tracked in a static
 * SparseIntArray, so a repeat request cancels the earlier one. Before a new request starts,
 * download checks TaskDatabase so that a task that already succeeded is not fetched again.
 * openPreview picks a preview activity from the wallpaper type and a remote-config layout value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.TaskModel;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;
import com.veldalio.wall.ui.activity.ParallaxWallPreviewActivity;
import com.veldalio.wall.ui.activity.ParallaxWallPreviewBetaActivity;
import com.veldalio.wall.ui.activity.VideoWallPreviewActivity;
import com.veldalio.wall.ui.activity.VideoWallPreviewBetaActivity;

public class WallpaperDownloadHelper {

    /**
     * Holds ids of downloads started in this process, each stored under itself; get returns 0 when
     * there is no entry, and 0 means absent.
     */
    static SparseIntArray taskIds = new SparseIntArray();

    /**
     * The same url and path always give the same id, which is what lets download find an earlier
     * request.
     */
    public static int taskIdOf(final String url, final String path) {
        return FileDownloadUtils.generateId(url, path);
    }

    public static String getVideoPath(String key) {
        String hash = "";
        try {
            // The file name is the encoded key reversed. If encoding throws, for example on a null
            // key, hash stays empty and the name is just ".mp4".
            hash = DisplayUtils.encode(key.getBytes());
            hash = new StringBuffer(hash).reverse().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileDownloadUtils.generateFilePath(WallpaperApplication.instance.cacheDir.getAbsolutePath(), hash + ".mp4");
    }

    static DownloadRequest createDownloadTask(String url, String path, boolean asImage) {
        DownloadRequest request = DownloadManager.getInstance().createRequest(url);
        request.setDestination(path, asImage);
        // Wi-Fi-only mode follows the user preference at the time the request is built, and each
        // request gets its own listener.
        request.setWifiOnly(WallpaperPrefs.getInstance(WallpaperApplication.instance).isWifiRequired());
        request.setConnectTimeout(300);
        request.setReadTimeout(400);
        request.setListener(new DownloadListener());
        return request;
    }

    public static void openPreview(Activity activity, Wallpaper wallpaper) {
        String key = "wallpaper_preview_mode";
        // When remote config has no value, "beta" is used, so the beta preview screens are the
        // default; any other value picks the standard screens.
        String layoutType = WallpaperApplication.instance.getRemoteConfigStringOrDefault(key, "beta");

        Intent intent = new Intent();
        // Types other than video and parallax start no activity.
        switch (wallpaper.type) {
            case "video":
                intent.putExtra("KEY_WALLPAPER", wallpaper);

                Class<?> target = "beta".equals(layoutType) ? VideoWallPreviewBetaActivity.class
                        : VideoWallPreviewActivity.class;

                intent.setClass(activity, target);
                activity.startActivity(intent);
                break;

            case "parallax":
                intent.putExtra("KEY_WALLPAPER", wallpaper);
                target = "beta".equals(layoutType) ? ParallaxWallPreviewBetaActivity.class
                        : ParallaxWallPreviewActivity.class;
                intent.setClass(activity, target);
                activity.startActivity(intent);
                break;
        }
    }

    public static void download(Wallpaper wallpaper) {
        String path = getVideoPath(wallpaper.url);
        String url = wallpaper.url;
        final int id = taskIdOf(url, path);

        // A nonzero value means a request for this id was started before, so it is cancelled and
        // its entry removed before anything new starts.
        final int preTaskId = taskIds.get(id);
        if (preTaskId != 0) {
            DownloadManager.getInstance().cancel(preTaskId);
            taskIds.delete(preTaskId);
        }

        TaskModel task = TaskDatabase.getTaskDatabase().findTask(id);

        // The download is skipped only when a stored task reports success; a task that is missing
        // or failed is inserted again and restarted.
        if (task == null || !task.downloadSuccess()) {
            int type;
            // Types are stored as picture 1, parallax 2, and anything else, such as video, 0.
            switch (wallpaper.type) {
                case "picture":
                    type = 1;
                    break;
                case "parallax":
                    type = 2;
                    break;
                default:
                    type = 0;
                    break;
            }

            TaskDatabase.getTaskDatabase().insertTask(url, path, type);
            // Each download is started with asImage false, even for picture and parallax types.
            createDownloadTask(url, path, false).start();
            // The id is recorded only after start, so a later call for the same wallpaper will
            // cancel this request.
            taskIds.put(id, id);
        } else {
            Logger.info("OptionHelper", "task id = %s already downloaded", id);
        }

        Logger.info("OptionHelper", "task id = %s", id);
    }

    public static void showPreview(Activity activity, Wallpaper wallpaper) {
        openPreview(activity, wallpaper);
    }

    /** Sets a video file (its url is a local path) as the live wallpaper. */
    public static void setVideoWallpaper(Activity activity, Wallpaper wallpaper) {
        VideoWallpaperService.setLiveWallpaper(activity, wallpaper.url);
    }
}
