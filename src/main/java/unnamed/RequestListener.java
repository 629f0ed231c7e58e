package unnamed;

/** Hears how a Glide request ends. */
public interface RequestListener<R> extends com.bumptech.glide.request.RequestListener<R> {
}
