package unnamed;

/** How a loaded resource is shown, as Glide's TransitionOptions. */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, T>, T>
        extends com.bumptech.glide.TransitionOptions<CHILD, T> {
}
