/*
 * Fetches the theme page on the io scheduler and hands either the page or the error to the
 * attached ThemeView on the main scheduler, hiding the refresh indicator in both cases; event 4
 * asks the view to redraw.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

/** Loads the theme list; a new payment (event 4) redraws it. */
public class ThemePresenter extends ActivityDelegate<ThemeView> {

    public void loadData() {
        view.showRefreshing();
        new WallpaperApiFactory().create().getThemePage()
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .subscribe(page -> {
                    // The view may be detached while the request runs, so a late result is
                    // dropped.
                    if (view != null) {
                        view.hideRefreshing();
                        view.onThemePageLoaded(page);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideRefreshing();
                        view.onLoadError(error);
                    }
                });
    }

    @Override
    protected void onEvent(int type, Object data) {
        if (type == 4) {
            view.onRefreshData();
        }
    }
}
