package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/** Glide's RequestBuilder with the setters under the names the app calls (mapped as in Options). */
public class RequestBuilder<T> extends com.bumptech.glide.RequestBuilder<T> {

    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass,
                             Context context) {
        super(glide.glide, requestManager, transcodeClass, context);
    }

    public com.bumptech.glide.RequestBuilder<T> ʻ(int resourceId) {
        return placeholder(resourceId);
    }

    public com.bumptech.glide.RequestBuilder<T> ʻ(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public com.bumptech.glide.RequestBuilder<T> ʻ(boolean skip) {
        return skipMemoryCache(skip);
    }

    public com.bumptech.glide.RequestBuilder<T> ʼ(boolean onlyCache) {
        return onlyRetrieveFromCache(onlyCache);
    }

    public com.bumptech.glide.RequestBuilder<T> ˊˊ() {
        return fitCenter();
    }

    public com.bumptech.glide.RequestBuilder<T> ˎˎ() {
        return centerInside();
    }

    public com.bumptech.glide.RequestBuilder<T> ˏˏ() {
        return dontAnimate();
    }

    public com.bumptech.glide.RequestBuilder<T> ʻ(RequestListener<T> listener) {
        return listener(listener);
    }

    public com.bumptech.glide.RequestBuilder<T> apply(Options<?> options) {
        return super.apply(options);
    }

    public com.bumptech.glide.RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return super.diskCacheStrategy(strategy);
    }

    public com.bumptech.glide.RequestBuilder<T> downsample(DownsampleStrategy strategy) {
        return super.downsample(strategy);
    }

    public com.bumptech.glide.RequestBuilder<T> priority(Priority priority) {
        return priority(priority.glide);
    }

    public com.bumptech.glide.RequestBuilder<T> transition(TransitionOptions<?, ? super T> options) {
        return super.transition(options);
    }
}
