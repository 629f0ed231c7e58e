/*
 * Fetches the featured page on an IO thread and delivers it, or the error, to the view on the main
 * thread; it also routes bus event codes to the view's handlers.
 */
package unnamed;

import com.veldalio.wall.model.Subject;
import com.veldalio.wall.model.Wallpaper;

import io.reactivex.schedulers.Schedulers;

/** Loads the featured feed; hands the feed's taps (events 2, 3) and a new payment (4) to its view. */
public class FeaturePresenter extends ActivityDelegate<FeatureView> {

    public void loadData() {
        view.showLoading();
        view.showNetworkTips();
        // Each callback checks view for null, so a result that arrives while no view is held is
        // dropped.
        new WallpaperApiFactory().create().getFeaturePage()
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .subscribe(page -> {
                    if (view != null) {
                        view.showFeaturePage(page);
                    }
                }, error -> {
                    if (view != null) {
                        view.onLoadError(error);
                    }
                });
    }

    @Override
    protected void onEvent(int type, Object data) {
        // Codes other than 2, 3 and 4 are ignored, and data is cast to the type each code carries.
        if (type == 2) {
            view.onWallpaperClick((Wallpaper) data);
        } else if (type == 3) {
            view.onSubjectClick((Subject) data);
        } else if (type == 4) {
            view.onLoadMore();
        }
    }
}
