package unnamed;

/** Collects the settings Glide is built with, handing them on to Glide's GlideBuilder. */
public final class GlideBuilder {
    final com.bumptech.glide.GlideBuilder builder = new com.bumptech.glide.GlideBuilder();

    public GlideBuilder setDefaultRequestOptions(RequestOptions options) {
        builder.setDefaultRequestOptions(options.toGlide());
        return this;
    }
}
