package unnamed;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.veldalio.wall.AppRequestManager;
import com.veldalio.wall.WallAppGlideModule;

import java.util.Collections;

/**
 * The app's Glide: Glide set up with WallAppGlideModule's options, and the app's request manager,
 * through which screens load images: {@code Glide.with(context).load(url).into(imageView)}.
 */
public class Glide {

    private static Glide instance;
    private static AppRequestManager requestManager;

    final com.bumptech.glide.Glide glide;
    private final Context context;

    private Glide(com.bumptech.glide.Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** Made on first use, and again for a new application (each Robolectric test has one). */
    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            GlideBuilder builder = new GlideBuilder();
            new WallAppGlideModule().applyOptions(app, builder);
            com.bumptech.glide.Glide.init(app, builder);
            instance = new Glide(com.bumptech.glide.Glide.get(app), app);
            requestManager = null;
        }
        return instance;
    }

    /** The application's request manager: started for as long as the app runs. */
    public static synchronized AppRequestManager with(Context context) {
        Glide glide = get(context);
        if (requestManager == null) {
            Lifecycle lifecycle = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            };
            requestManager = new AppRequestManager(glide.glide, lifecycle, Collections::emptySet, glide.context);
        }
        return requestManager;
    }
}
