package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide's request options (BaseRequestOptions) with the setters under the names the app calls:
 * ʻ() autoClone, ʻ(int) placeholder, ʻ(Transformation) transform, ʻ(boolean) skipMemoryCache,
 * ʼ() centerCrop, ʼ(boolean) onlyRetrieveFromCache, ˊˊ() fitCenter, ˋˋ() lock, ˎˎ() centerInside,
 * ˏˏ() dontAnimate; and taking the app's option types. RequestBuilder maps the same names.
 */
public abstract class Options<T extends Options<T>> extends BaseRequestOptions<T> {

    public T ʻ() {
        return autoClone();
    }

    public T ʻ(int resourceId) {
        return placeholder(resourceId);
    }

    public T ʻ(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public T ʻ(boolean skip) {
        return skipMemoryCache(skip);
    }

    public T ʼ() {
        return centerCrop();
    }

    public T ʼ(boolean onlyCache) {
        return onlyRetrieveFromCache(onlyCache);
    }

    public T ˊˊ() {
        return fitCenter();
    }

    public T ˋˋ() {
        return lock();
    }

    public T ˎˎ() {
        return centerInside();
    }

    public T ˏˏ() {
        return dontAnimate();
    }

    public T apply(Options<?> options) {
        return super.apply(options);
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return super.diskCacheStrategy(strategy);
    }

    public T downsample(DownsampleStrategy strategy) {
        return super.downsample(strategy);
    }

    public T priority(Priority priority) {
        return priority(priority.glide);
    }
}
