/*
 * Wraps the app's default SharedPreferences in a lazily created shared instance, with typed
 * getters and setters for fixed string keys. Each setter goes through putInt2, putLong, putString2
 * or putBoolean, which commit at once on the calling thread, so a read right after a write sees
 * the new value. Getters supply a per-key default when the key is absent. Counters such as launch
 * times and wall keys are updated by reading the current value and writing back the new one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldalio.wall.service.Parallax3dWallpaperService;

public class WallpaperPrefs {

    private static WallpaperPrefs instance;
    /**
     * Default preferences of the context passed to the first getInstance call; every key below is
     * read and written in this one store.
     */
    SharedPreferences prefs;

    private WallpaperPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static WallpaperPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperPrefs(context);
        }
        return instance;
    }


    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }


    /**
     * Absent keys read as 0, so the time getters below return 0 until their setter has run.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }


    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }


    /**
     * The count reads as 0 when unset, so the first call stores 1.
     */
    public void incrementWallpaperSetTimes() {
        putInt2("WALLPAPER_SET_TIMES", getWallpaperSetTimes() + 1);
    }


    /**
     * Subtracts and clamps at zero: 3 keys minus 5 gives -2, so 0 is stored.
     */
    public void decreaseWallKeys(int num) {
        try {
            int number = getWallKeys() - num;
            putInt2("WALL_KEYS", number > 0 ? number : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setLatestTimeVisibilityChanged(long latestTimeVisibilityChanged) {
        putLong("LATEST_TIME_VISIBILITY_CHANGED", latestTimeVisibilityChanged);
    }

    public void putLong(String key, long value) {
        // commit writes synchronously and returns a success flag, which is not checked here.
        prefs.edit().putLong(key, value).commit();
    }


    public void markFirstSetupDone(boolean firstSetup) {
        putBoolean("IS_FIRST_SETUP", false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    public void setLeadRating() {
        putBoolean("LEAD_RATING", true);
    }


    /**
     * Adds num to the stored count, which reads as 0 when unset; an exception is printed and
     * leaves the count as it was.
     */
    public void increaseWallKeys(int num) {
        try {
            putInt2("WALL_KEYS", getWallKeys() + num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLatestLoadDailyWallpaperTime(long latestLoadDailyWallpaperTime) {
        putLong("LATEST_LOAD_DAILY_WALLPAPER_TIME", latestLoadDailyWallpaperTime);
    }


    public void setDailyWallpaperJson(String dailyWallpaperJson) {
        putString2("DAILY_WALLPAPER_JSON", dailyWallpaperJson);
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }


    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }


    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }


    public void setKeyOfVoice(boolean keyOfVoice) {
        putBoolean("KEY_OF_VOICE", keyOfVoice);
    }


    public void setDailyWallpaperId(int dailyWallpaperId) {
        putInt2("DAILY_WALLPAPER_ID", dailyWallpaperId);
    }


    public void setBcCode(String bcCode) {
        putString2("BC_CODE", bcCode);
    }


    public void setShowcase(boolean showcase) {
        putBoolean("SHOWCASE", showcase);
    }


    /**
     * An absent key counts as disabled until setDailyWallpaperEnabled stores a value.
     */
    public boolean isDailyWallpaperEnabled() {
        return getBoolean("DAILY_WALLPAPER_ENABLED", false);
    }


    public void setDailyWallpaperQuery(String dailyWallpaperQuery) {
        putString2("DAILY_WALLPAPER_QUERY", dailyWallpaperQuery);
    }


    public void setDailyWallpaperEnabled(boolean enabled) {
        putBoolean("DAILY_WALLPAPER_ENABLED", enabled);
    }


    public boolean isDrawerGuided() {
        return getBoolean("DRAWER_GUIDED", false);
    }


    public void setParallaxWallpaperType(String type) {
        putString2("PARALLAX_WALLPAPER_TYPE", type);
    }


    public void setQuiteRateGuide(boolean isQuiteRateGuide) {
        putBoolean("QUITE_RATE_GUIDE", isQuiteRateGuide);
    }


    public boolean isShortCut() {
        return getBoolean("SHORT_CUT", false);
    }


    public String getBcCode() {
        return getString("BC_CODE", "");
    }


    public void setParallaxWallpaperJson(String json) {
        putString2("PARALLAX_WALLPAPER_JSON", json);
    }


    public void setWifiRequired(boolean required) {
        putBoolean("WIFI_REQUIRED", required);
    }


    /**
     * getInt throws ClassCastException when the key holds a non-int value; that case is printed
     * and reported as 0 keys.
     */
    public int getWallKeys() {
        try {
            return getInt("WALL_KEYS", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    public void setParallaxWallpaperPath(String path) {
        putString2("PARALLAX_WALLPAPER_PATH", path);
    }


    public String getCropMode() {
        return getString("CROP_MODE", "2");
    }


    public void setStoreUrl(String storeUrl) {
        putString2("STORE_URL", storeUrl);
    }


    /**
     * Integer.MIN_VALUE is returned when no id has been stored, so callers can tell an unset id
     * from any stored id other than that value.
     */
    public int getDailyWallpaperId() {
        return getInt("DAILY_WALLPAPER_ID", Integer.MIN_VALUE);
    }


    public void setWallVideoPath(String path) {
        putString2("WALL_VIDEO_PATH", path);
    }


    public String getDailyWallpaperQuery() {
        return getString("DAILY_WALLPAPER_QUERY", "");
    }


    public String getDailyWallpaperTag() {
        return getString("DAILY_WALLPAPER_TAG", "");
    }


    public String getDailyWallpaperJson() {
        return getString("DAILY_WALLPAPER_JSON", "");
    }


    public long getLatestLoadDailyWallpaperTime() {
        return getLong("LATEST_LOAD_DAILY_WALLPAPER_TIME");
    }


    public long getLatestTimeVisibilityChanged() {
        return getLong("LATEST_TIME_VISIBILITY_CHANGED");
    }


    public int getLaunchTimes() {
        return getInt("LAUNCH_TIMES", 0);
    }


    public String getParallaxWallpaperType() {
        return getString("PARALLAX_WALLPAPER_TYPE", Parallax3dWallpaperService.typePath);
    }


    public String getParallaxWallpaperJson() {
        return getString("PARALLAX_WALLPAPER_JSON", "");
    }


    public boolean isShowcase() {
        return getBoolean("SHOWCASE", false);
    }


    public String getParallaxWallpaperPath() {
        return getString("PARALLAX_WALLPAPER_PATH", "");
    }


    /**
     * Unlike most flags here, Wi-Fi is required by default: this reads true until a value is
     * stored.
     */
    public boolean isWifiRequired() {
        return getBoolean("WIFI_REQUIRED", true);
    }


    public boolean isQuiteRateGuide() {
        return getBoolean("QUITE_RATE_GUIDE", false);
    }


    public String getLockScreenVideoPath() {
        return getString("LOCK_SCREEN_VIDEO_PATH", "");
    }


    public String getWallVideoPath() {
        return getString("WALL_VIDEO_PATH", "");
    }


    public int getWallpaperSetTimes() {
        return getInt("WALLPAPER_SET_TIMES", 0);
    }


    /**
     * Becomes true through setLeadRating; no method in this class sets it back to false except a
     * direct putBoolean call.
     */
    public boolean isLeadRating() {
        return getBoolean("LEAD_RATING", false);
    }

    /**
     * Also defaults to true when never stored.
     */
    public boolean isKeyOfVoice() {
        return getBoolean("KEY_OF_VOICE", true);
    }


    public void incrementLaunchTimes() {
        putInt2("LAUNCH_TIMES", getLaunchTimes() + 1);
    }


    /**
     * Only ever stores true; isDrawerGuided reads false until this runs.
     */
    public void setDrawerGuided() {
        putBoolean("DRAWER_GUIDED", true);
    }
}
