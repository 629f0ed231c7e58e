package unnamed;

/** Tells a request manager when to start and stop, as Glide's Lifecycle. */
public interface Lifecycle extends com.bumptech.glide.manager.Lifecycle {
}
