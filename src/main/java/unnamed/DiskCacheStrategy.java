package unnamed;

/** A Glide disk-cache strategy of the app's own. */
public abstract class DiskCacheStrategy extends com.bumptech.glide.load.engine.DiskCacheStrategy {
}
