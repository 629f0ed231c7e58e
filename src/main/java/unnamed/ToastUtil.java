package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Toasts from the application context, so a closing screen does not take them with it. */
public class ToastUtil {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
