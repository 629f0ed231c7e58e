package unnamed;

import com.veldalio.wall.model.FeaturePage;
import com.veldalio.wall.model.Subject;
import com.veldalio.wall.model.Wallpaper;

public interface FeatureView {
    void showFeaturePage(FeaturePage featurePage);

    void onSubjectClick(Subject subject);

    void onWallpaperClick(Wallpaper wallpaper);

    void onLoadError(Throwable error);

    /** The user has paid: the feed drops its ads. */
    void onLoadMore();

    void showLoading();

    void showNetworkTips();
}
