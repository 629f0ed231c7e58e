package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a search or tag list: its type (2 = a tag) and what it shows. */
public class SearchItem implements MultiItemEntity {
    private final int itemType;
    private final Object data;

    public SearchItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
