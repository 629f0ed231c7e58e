/*
 * A FeedItem that carries a Wallpaper under the given view type.
 */
package unnamed;

import com.veldalio.wall.model.Wallpaper;

public class WallpaperItem extends FeedItem {
    public WallpaperItem(int itemType, Wallpaper wallpaper) {
        super(itemType, wallpaper);
    }
}
