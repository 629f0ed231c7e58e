package unnamed;

/** The app's request options (see Options); Glide takes a copy as its own RequestOptions. */
public class RequestOptions extends Options<RequestOptions> {

    com.bumptech.glide.request.RequestOptions toGlide() {
        return new com.bumptech.glide.request.RequestOptions().apply(this);
    }
}
