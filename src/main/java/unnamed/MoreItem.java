/*
 * A grid row for MoreAdapter; its item type and data go to FeedItem unchanged.
 */
package unnamed;

public class MoreItem extends FeedItem {
    public MoreItem(int itemType, Object data) {
        super(itemType, data);
    }
}
