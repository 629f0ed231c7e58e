package unnamed;

/** A Glide downsample strategy of the app's own. */
public abstract class DownsampleStrategy extends com.bumptech.glide.load.resource.bitmap.DownsampleStrategy {
}
