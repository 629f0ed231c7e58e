package unnamed;

import com.veldalio.wall.WallpaperApplication;

/**
 * The app's one event bus: greenrobot's EventBus, one per application instance. Screens post
 * {@link AppEvent}s; the attached presenters ({@link ActivityDelegate}) receive them.
 */
public class EventBus extends org.greenrobot.eventbus.EventBus {
    private static EventBus bus;
    private static Object owner;

    public static synchronized EventBus getDefault() {
        if (bus == null || owner != WallpaperApplication.instance) {
            bus = new EventBus();
            owner = WallpaperApplication.instance;
        }
        return bus;
    }
}
