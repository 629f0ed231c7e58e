package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list: its type and what it shows. ListItem, MoreItem and WallpaperItem
 * are the same row for the theme, more and wallpaper lists.
 */
public class FeedItem implements MultiItemEntity {
    private final int itemType;
    private final Object data;

    public FeedItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
}
