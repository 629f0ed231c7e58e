package unnamed;

/**
 * A feed row holding a native ad (type 5 Facebook, 6 AdMob).
 */
public class AdItem extends FeedItem {
    public AdItem(int itemType, Object data) {
        super(itemType, data);
    }
}
