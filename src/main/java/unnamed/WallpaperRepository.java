/*
 * A lazily created single repository over the wallpapers DAO from DatabaseMaster. It offers lookup
 * by URL, insert, delete and a list ordered by creation time, and each query method builds a fresh
 * query.
 */
package unnamed;

import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.Wallpaper;
import com.veldalio.wall.dao.WallpaperDao;

import java.util.List;

public class WallpaperRepository {

    WallpaperDao wallpapersDao;

    private WallpaperRepository() {
        wallpapersDao = DatabaseMaster.instance().getWallpapersDao();
    }

    private static WallpaperRepository instance;

    public static WallpaperRepository getInstance() {
        // The instance is created on the first call, without locking.
        if (instance == null) {
            instance = new WallpaperRepository();
        }
        return instance;
    }

    /**
     * Returns the first wallpaper whose Url equals the given url, or null when the query yields
     * null or no rows; any further matches are ignored.
     */
    public Wallpaper findByUrl(String url) {
        QueryBuilder<Wallpaper> qb = wallpapersDao.queryBuilder();
        qb.where(WallpaperDao.Properties.Url.eq(url));
        List<Wallpaper> collections = qb.list();
        if (collections != null && collections.size() > 0) {
            return collections.get(0);
        }
        return null;
    }

    public void delete(Wallpaper wallpaper) {
        this.wallpapersDao.delete(wallpaper);
    }

    public long insert(Wallpaper wallpaper) {
        return this.wallpapersDao.insert(wallpaper);
    }

    public List<Wallpaper> getAllSortedByCreateTime() {
        QueryBuilder<Wallpaper> qb = wallpapersDao.queryBuilder();
        // Oldest first: rows are sorted ascending by CreateTime.
        qb.orderAsc(WallpaperDao.Properties.CreateTime);
        return qb.list();
    }
}
