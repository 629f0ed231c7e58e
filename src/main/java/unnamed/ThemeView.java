package unnamed;

import com.veldalio.wall.model.ThemePage;

public interface ThemeView {
    void onThemePageLoaded(ThemePage themePage);

    void onLoadError(Throwable error);

    /** Redraws the list (after a payment, without its ads). */
    void onRefreshData();

    void hideRefreshing();

    void showRefreshing();
}
