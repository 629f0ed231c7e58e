/*
 * Adds nothing beyond FeedItem's type and data.
 */
package unnamed;

public class ListItem extends FeedItem {
    public ListItem(int itemType, Object data) {
        super(itemType, data);
    }
}
