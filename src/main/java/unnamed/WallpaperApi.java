package unnamed;

import com.veldalio.wall.model.FeaturePage;
import com.veldalio.wall.model.ThemePage;
import com.veldalio.wall.model.WallpaperPage;

import io.reactivex.Observable;

/**
 * The wallpaper server. Queries are server-relative, as the app keeps them, e.g.
 * "/shine/wallpapers?q[paper_type_eq]=video&q[s]=id%20desc".
 */
public interface WallpaperApi {

    Observable<FeaturePage> getFeaturePage();

    Observable<ThemePage> getThemePage();

    /** Page (from 1) of the wallpapers a query selects. */
    Observable<WallpaperPage> getWallpapers(String query, int page);

    /** The video that follows currentId among those with the tag (all videos if tag is empty). */
    Observable<WallpaperPage> getDailyWallpaper(int currentId, String tag);

    /** The wallpaper that follows currentId among those the query selects. */
    Observable<WallpaperPage> getDailyWallpaper(String query, int currentId);
}
