package unnamed;

import android.content.Context;

/** Glide's RequestManager, made with the app's Glide and taking the app's RequestOptions. */
public class RequestManager extends com.bumptech.glide.RequestManager {

    protected final Glide glide;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide.glide, lifecycle, treeNode, context);
        this.glide = glide;
    }

    /** Glide's own calls (the default options, at construction) arrive as the app's options. */
    @Override
    protected synchronized void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        setRequestOptions(new RequestOptions().apply(toSet));
    }

    protected void setRequestOptions(RequestOptions toSet) {
        super.setRequestOptions(toSet.toGlide());
    }
}
