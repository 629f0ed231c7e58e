package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the screens' presenters. While attached to its view it receives the {@link AppEvent}s
 * posted on the bus and hands each code to {@link #onEvent(int, Object)}, where a presenter calls
 * the view method that the code stands for.
 */
public abstract class ActivityDelegate<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unbind() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    /**
     * Runs on the main thread after the posting code has finished (some posters save the setting
     * the event is about just after posting), and only while still attached.
     */
    @Subscribe
    public void onAppEvent(final AppEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view != null) {
                onEvent(event.type, event.data);
            }
        });
    }

    /** Codes a presenter does not handle are ignored. */
    protected void onEvent(int type, Object data) {
    }
}
