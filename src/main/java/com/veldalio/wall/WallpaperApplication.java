/*
 * Sets up the app in its main process: remote config, Umeng analytics, the database, both ad SDKs,
 * the downloader and lifecycle tracking, and then publishes itself in the static instance. Other
 * processes return early and skip all of it. getAppComponent builds the component on first use
 * from instance.cacheDir, so it depends on onCreate having set both instance and cacheDir. The
 * remote config readers return fallback values when remoteConfig is null. setCacheLimit and
 * setColumnCount both update the wall-key count in WallpaperPrefs and post AppEvent(11).
 */
package com.veldalio.wall;

import android.os.Process;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.ui.activity.VideoLockActivity;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppComponent;
import unnamed.AppEvent;
import unnamed.DownloadLogger;
import unnamed.DownloadManager;
import unnamed.EventBus;
import unnamed.HeaderFactory;
import unnamed.Logger;
import unnamed.StorageUtils;
import unnamed.Task;
import unnamed.WallpaperPrefs;

public class WallpaperApplication extends MultiDexApplication {


    static {
        // Runs once when the class loads, before onCreate, so AppCompat can inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned only as the last step of onCreate in the main process; in other processes it stays
     * null.
     */
    public static WallpaperApplication instance;
    /**
     * Set in onCreate and read by buildAppComponent through the static instance.
     */
    public File cacheDir;
    private AppComponent appComponent;

    /**
     * Written and cleared by ActivityLifecycleLogger as VideoLockActivity instances are created
     * and destroyed.
     */
    public VideoLockActivity videoLockActivity;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Registered near the end of onCreate, only in the main process.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleLogger(this);

    public static AppComponent getAppComponent() {
        if(instance.appComponent == null) {
            instance.appComponent = instance.buildAppComponent();
        }
        return instance.appComponent;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file separates arguments with NUL bytes
     * and ends with one, and trim strips the trailing NULs because it removes every leading and
     * trailing character at or below U+0020. An empty file gives null from readLine, and any read
     * error is printed, so the result is then null.
     */
    private static @Nullable String readProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    private boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = readProcessName(Process.myPid());

        // A name that cannot be read counts as the main process, so the full setup still runs. A
        // process named "<package>:remote" does not match the package name and is treated as
        // secondary.
        return processName == null || processName.equals(packageName);
    }


    private AppComponent buildAppComponent() {
        AppComponent.Builder builder = new AppComponent.Builder(this);
        builder.headerFactory(new RefererHeaders());
        builder.cacheDir(instance.cacheDir);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("WallpaperApplication", "Application onCreate process name = %s, hash = %s",
                   readProcessName(Process.myPid()), hashCode());
        Logger.enabled = false;

        // Secondary processes stop here, so instance, cacheDir and remoteConfig stay unset in
        // them.
        if (!isMainProcess()) {
            return;
        }

        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaults(R.xml.remote_config_defaults);
            // The callback ignores the success flag, so after a failed fetch it still reads the
            // current default or previously activated value. "11111111" parsed as hex gives
            // 0x11111111, the same as AppState's default. A value above 7FFFFFFF, such as
            // "f0000000", makes parseInt throw, and fetchRemoteConfig catches that around the
            // callback.
            fetchRemoteConfig(
                    success -> AppState.facebookNativeClickMode = Integer.parseInt(getRemoteConfigStringOrDefault(
                            "facebook_native_click_mode", "11111111"), 16));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Umeng is set up before ActivityLifecycleLogger is registered, so the first activity
        // events have an initialised agent.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        WallpaperPrefs.getInstance(this).incrementLaunchTimes();
        // Must be set before anything calls getAppComponent, which passes it to the component
        // builder.
        cacheDir = StorageUtils.getCacheDir(this, true);
        Logger.log("WallpaperApplication", "Cache Dir = %s", cacheDir.getAbsolutePath());
        DatabaseMaster.instance().init(this);
        initAdMob();
        initAudienceNetwork();
        initDownloader();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Set last, so any getAppComponent call made during the steps above would find instance
        // null.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log("WallpaperApplication",
                   "WallpaperApplication onTerminate hash = %s", hashCode());
    }

    public int getCacheLimit() {
        return WallpaperPrefs.getInstance(this).getWallKeys();
    }

    /**
     * Returns an empty string when remoteConfig is null or the lookup throws; otherwise it returns
     * the activated value, or the XML default when no value has been fetched.
     */
    public String getRemoteConfigString(String key) {
        try {
            if (remoteConfig != null) {
                return remoteConfig.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike getRemoteConfigString, the caller's default is used both when remoteConfig is null
     * and when the lookup throws.
     */
    public String getRemoteConfigStringOrDefault(String key, String defaultString) {
        try {
            return remoteConfig != null ? remoteConfig.getString(key) : defaultString;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultString;
        }
    }

    public void setCacheLimit(int size) {
        WallpaperPrefs.getInstance(this).decreaseWallKeys(size);
        EventBus.getDefault().post(new AppEvent(11));
    }


    /**
     * Fetches, then activates on success before calling the callback with true, so the callback
     * reads the newly fetched values; on failure the callback gets false. If remoteConfig is null,
     * the fetch throws inside the try and the callback never runs.
     */
    public void fetchRemoteConfig(Consumer<Boolean> callback) {
        try {
            Task<Void> task = remoteConfig.fetch();
            task.addOnSuccessListener(result -> {
                remoteConfig.activateFetched();
                try {
                    callback.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.log("WallpaperApplication", "Remote Config fetched and activated");
            });
            task.addOnFailureListener(exception -> {
                Logger.log("WallpaperApplication", "Remote Config fetched failed");
                try {
                    callback.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When remoteConfig exists, its value is returned and defaultValue is ignored; defaultValue
     * applies only when remoteConfig is null or the lookup throws.
     */
    public boolean getRemoteConfigBoolean(String key, boolean defaultValue) {
        try {
            if (remoteConfig != null) {
                return remoteConfig.getBoolean(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public void setColumnCount(int count) {
        WallpaperPrefs.getInstance(this).increaseWallKeys(count);
        EventBus.getDefault().post(new AppEvent(11));
    }
    
    void initAdMob() {
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }

    void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
    }

    void initDownloader() {
        DownloadLogger.loggingEnabled = false;

        // Both timeouts are 15000 ms (15 seconds) on each URL connection, and nothing takes effect
        // until commit.
        DownloadMgrInitialParams.InitCustomMaker maker = DownloadManager.with(this);
        FileDownloadUrlConnection.Configuration configBuilder = new FileDownloadUrlConnection.Configuration();
        configBuilder.connectTimeout(15000);
        configBuilder.readTimeout(15000);
        maker.connectionCreator(new FileDownloadUrlConnection.Creator(configBuilder));
        maker.commit();
    }

    /**
     * Every request gets a new map with the same referer, whatever the URL argument is;
     * buildAppComponent installs it as the component's header factory.
     */
    public class RefererHeaders implements  HeaderFactory {
        @Override
        public Map<String, String> getHeaders(String url) {
            Map<String, String> headers = new HashMap<>();
            headers.put("referer", "http://api.wallpapers.example");
            return headers;
        }
    }

}
