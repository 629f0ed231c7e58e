package unnamed;

import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.ui.activity.VideoWallPreviewActivity;

/** The video preview's presenter: keeps its key counter current and records the wallpaper set. */
public class ActivityPresenter extends ActivityDelegate<VideoWallPreviewActivity> {

    @Override
    protected void onEvent(int type, Object data) {
        if (type == 11) {
            view.refreshCoinCount();
        }
    }

    /** The wallpaper now set is the one the daily wallpaper goes on from. */
    public void onWallpaperSet(int wallpaperId) {
        WallpaperPrefs.getInstance(WallpaperApplication.instance).setDailyWallpaperId(wallpaperId);
    }
}
