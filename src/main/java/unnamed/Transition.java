package unnamed;

/** Shows a loaded resource in its view, as Glide's Transition. */
public interface Transition<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
