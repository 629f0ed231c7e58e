package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the system unlock (the user passing the keyguard) and reports it to a callback.
 */
public class UnlockHelper {

    public interface Callback {
        void onEvent(int event, String packageName);

        void onUnlocked();

        void onReset();
    }

    private final Context context;
    private BroadcastReceiver receiver;

    private UnlockHelper(Context context) {
        this.context = context;
    }

    public static UnlockHelper create(Context context) {
        return new UnlockHelper(context.getApplicationContext());
    }

    public boolean isAvailable() {
        return context.getSystemService(Context.KEYGUARD_SERVICE) != null;
    }

    /**
     * Replaces the receiver of an earlier call, so repeated calls keep one listener.
     */
    public void startListening(final Callback callback) {
        stopListening();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onUnlocked();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public void stopListening() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
