package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;

/** A Glide target of a fixed size that gets the resource with the app's Transition type. */
public abstract class SizedTarget<Z> extends SimpleTarget<Z> {

    public SizedTarget(int width, int height) {
        super(width, height);
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource,
                                      com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : (Transition<Z>) transition::transition);
    }
}
