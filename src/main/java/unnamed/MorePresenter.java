package unnamed;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads pages of a wallpaper query. A grid that follows the sort drawer (sortable) re-sorts on
 * event 7; a typed search (event 6) goes to the view.
 */
public class MorePresenter extends ActivityDelegate<MoreView> {
    private final boolean sortable;

    public MorePresenter(boolean sortable) {
        this.sortable = sortable;
    }

    public void loadPage(boolean isRefresh, String url, int page) {
        new WallpaperApiFactory().create().getWallpapers(url, page)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .subscribe(result -> {
                    if (view != null) {
                        view.showPage(result, isRefresh);
                    }
                }, error -> {
                    if (view != null) {
                        view.showError(error);
                    }
                });
    }

    @Override
    protected void onEvent(int type, Object data) {
        if (type == 7 && sortable) {
            view.onSortChanged((SortDialog.SortOption) data);
        } else if (type == 6) {
            view.onSearch((String) data);
        }
    }
}
