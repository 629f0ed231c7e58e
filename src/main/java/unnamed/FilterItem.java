package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the sort drawer: a header (item type 1) or empty row (5) holding a title, or a sort
 * action (3) of filter type 0.
 */
public class FilterItem implements MultiItemEntity {
    private final int itemType;
    private final int type;
    private final Object data;

    public FilterItem(int itemType, String title) {
        this.itemType = itemType;
        this.type = -1;
        this.data = title;
    }

    public FilterItem(int itemType, int type, Action action) {
        this.itemType = itemType;
        this.type = type;
        this.data = action;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /** A sort choice with its title; it reaches the grid as the SortOption it is. */
    public static class Action extends SortDialog.SortOption {
        final String title;

        public Action(int sortMode, int sortField, String title) {
            super(sortMode, sortField);
            this.title = title;
        }

        /** Selects the sort, or flips its direction when already selected. */
        public void toggle() {
            sortMode = sortMode == 2 ? 1 : 2;
        }
    }
}
