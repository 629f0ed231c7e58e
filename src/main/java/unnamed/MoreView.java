package unnamed;

import com.veldalio.wall.model.WallpaperPage;

public interface MoreView {
    void showPage(WallpaperPage page, boolean isRefresh);

    void showError(Throwable t);

    void onSortChanged(SortDialog.SortOption sort);

    /** A typed search (event 6); only the search screen acts on it. */
    default void onSearch(String query) {
    }
}
