package unnamed;

import android.content.Context;

/** Sets Glide up for the app; Glide.get applies WallAppGlideModule. */
public abstract class AppGlideModule {

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
