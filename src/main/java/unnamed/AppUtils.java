package unnamed;

import android.text.TextUtils;

import com.veldalio.wall.WallpaperApplication;

import java.util.Locale;

/** App-wide questions: is the user paid, is the device in a region without the premium plan. */
public class AppUtils {

    /**
     * A purchase stores this device's code as the BC code (the billing listeners); a lost purchase
     * clears it. So the user is paid when the stored code is this device's code.
     */
    public static boolean isPremium() {
        String stored = WallpaperPrefs.getInstance(WallpaperApplication.instance).getBcCode();
        return !TextUtils.isEmpty(stored) && stored.equals(DisplayUtils.getDeviceCode(WallpaperApplication.instance));
    }

    /** Play purchases are not offered in mainland China, so the premium entry is hidden there. */
    public static boolean isRestrictedRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
