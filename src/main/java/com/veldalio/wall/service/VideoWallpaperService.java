/*
 * Plays a video as a live wallpaper and, when daily wallpapers are enabled, fetches a new video
 * and switches to it when the date string changes. Static helpers save the chosen path to
 * preferences and send the user to the system live-wallpaper picker. Each engine reads that path,
 * builds a VideoPlayer on its surface, and rebuilds the player when the stored path has changed by
 * the time it becomes visible. Every visibility change also posts daily work to a background
 * handler thread, which fetches the next wallpaper, saves it as JSON and starts its download. A
 * later refresh points the stored path at the finished file.
 */
package com.veldalio.wall.service;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.TaskModel;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.model.WallpaperPage;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import net.veldalio.geek.wallpapers.R;

import unnamed.DownloadManager;
import unnamed.Logger;
import unnamed.MainScheduler;
import unnamed.DisplayUtils;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.WallpaperApi;
import unnamed.WallpaperApiFactory;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;

public class VideoWallpaperService extends WallpaperService {

    private static final String TAG = "VideoWallpaperService";
    /**
     * Runs daily-wallpaper work on the looper thread started in onCreate, which keeps network and
     * preference checks off the engine's thread.
     */
    private Handler handler;
    Gson gson = new Gson();
    /**
     * Prevents overlapping daily requests. It is set before a request and cleared in both the
     * success and the error callback; it is volatile because those callbacks run on a different
     * thread from the one that sets it.
     */
    volatile boolean dailyLoading = false;

    /**
     * Stores the path first, so an engine reads it on creation or on its next visibility change.
     * When another wallpaper is active, the current one is cleared and the picker opens with this
     * service preselected; if that fails it falls back to the generic chooser, then to a toast.
     * Returns whether the picker route was taken; false means this service is already active, and
     * its engine reloads the path the next time it becomes visible.
     */
    public static boolean setLiveWallpaper(Activity activity, String videoPath) {
        WallpaperPrefs.getInstance(activity).setWallVideoPath(videoPath);
        boolean hasOtherWallpaper = isOtherWallpaperActive(activity);
        if (hasOtherWallpaper) {
            clearCurrentWallpaper();
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(activity, VideoWallpaperService.class));
                activity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    activity.startActivityForResult(new Intent(
                            WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 101);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ToastUtil.makeText(WallpaperApplication.instance, "Wallpaper Geek is not compatible with your device", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return hasOtherWallpaper;
    }

    public static boolean isOtherWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // A null WallpaperInfo means a static image wallpaper, which counts as another wallpaper;
        // so does a live wallpaper from another package, or from another service in this package.
        if (wallpaperInfo == null
                || !wallpaperInfo.getPackageName().equals(context.getPackageName())
                || !wallpaperInfo.getServiceName().equals(
                VideoWallpaperService.class.getCanonicalName())) {
            return true;
        }
        return false;
    }

    public static void clearCurrentWallpaper() {
        try {
            final WallpaperManager wallpaperManager =
                    WallpaperManager.getInstance(WallpaperApplication.instance);
            // WallpaperManager.clear runs on a new thread and its failures are only printed; the
            // outer catch covers failures in getting the manager or starting the thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        wallpaperManager.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            ToastUtil.makeText(WallpaperApplication.instance, "Unknow Error.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "Service created = %s", hashCode());
        // Each service instance gets one looper thread; onDestroy drops its pending work and quits
        // it.
        HandlerThread handlerThread = new HandlerThread("Wallpaper Handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    final class VideoEngine extends Engine {
        private GestureDetector gestureDetector;
        /**
         * Holds the path the current player was built from; onVisibilityChanged compares it with
         * the stored path to decide whether to rebuild.
         */
        private String currentWallpaperKey = "";
        /**
         * Starts false and is kept across player rebuilds, even though each new MediaPlayer starts
         * with no volume applied by this code.
         */
        private boolean voiceOn;
        private Surface surface;
        private VideoPlayer player;
        private GestureDetector.OnGestureListener gestureListener = new VideoGestureListener(this);
        /**
         * Holds the scaling mode last given to the player, so a visibility change reapplies it
         * only when the crop preference has changed.
         */
        private int videoScaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;

        VideoEngine() {

        }

        /**
         * The voiceOn field holds the last voice setting the player actually accepted. setVolume
         * fails before preparation, so the field stays unchanged and the next call retries.
         */
        void updateVolume(boolean forceApply) {
            if (player == null) return;
            boolean voiceSetting = WallpaperPrefs.getInstance(WallpaperApplication.instance).isKeyOfVoice();
            // forceApply reapplies the setting even if it looks unchanged.
            if (forceApply || voiceOn != voiceSetting) {
                if (voiceSetting) {
                    if (player.setVolume(1.0f, 1.0f)) voiceOn = voiceSetting;
                } else {
                    if (player.setVolume(0.0f, 0.0f)) voiceOn = voiceSetting;
                }
            }
        }

        private boolean fileExists(String filePath) {
            boolean exist = true;
            try {
                if (filePath.contains("http://")) {
                    exist = true;
                } else {
                    Uri uri = Uri.parse(filePath);
                    filePath = uri.getPath();
                    File file = new File(filePath);
                    exist = file.exists();
                }

            } catch (Exception e) {
                exist = true;
                e.printStackTrace();
            }
            Logger.info(TAG, "file exist %s", exist);
            return exist;
        }

        private boolean hasStoragePermission() {
            return DisplayUtils.hasPermission(WallpaperApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        private void releaseMemory() {
            System.gc();
            System.runFinalization();
        }

        private void initMediaPlayer() throws IOException {
            String playPath = currentWallpaperKey;
            // Remote URLs are replaced by the app's proxy URL before playback; local paths play as
            // stored.
            if (currentWallpaperKey.contains("http://") || currentWallpaperKey.contains("https://")) {
                playPath = WallpaperApplication.getAppComponent().getProxyUrl(currentWallpaperKey, true);
            }

            if (fileExists(playPath)) {
                // Once prepared, the player starts looping and the volume is forced. voiceOn may
                // still match the preference from an earlier player, while this fresh MediaPlayer
                // has had no volume applied yet.
                player = new VideoPlayer(mediaPlayer -> {
                    player.start();
                    player.setLooping(true);
                    updateVolume(true);
                });
                player.setSurface(surface);
                // Crop mode "2" crops the video to fill the surface; any other value fits the
                // whole video.
                String cropMode = WallpaperPrefs.getInstance(WallpaperApplication.instance).getCropMode();
                if (cropMode.equals("2")) {
                    videoScaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
                } else {
                    videoScaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
                }
                // The data source is set before the scaling mode and before prepare, which is the
                // order MediaPlayer expects.
                player.setDataSource(playPath);
                player.setVideoScalingMode(videoScaleMode);
                player.prepare();
            } else {
                // When the file is missing, player stays null, so later start, pause and volume
                // calls are skipped.
                ToastUtil.makeText(WallpaperApplication.instance, "Wallpaper Geek can not find the file.", Toast.LENGTH_SHORT).show();
            }
        }

        private void releasePlayer() {
            // Reset and release both return the state to -1. Nulling the field keeps the null
            // checks elsewhere from reaching a released player.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Touch events must be enabled, or onTouchEvent is never called.
            setTouchEventsEnabled(true);
            gestureDetector = new GestureDetector(WallpaperApplication.instance, gestureListener);
            currentWallpaperKey = WallpaperPrefs.getInstance(WallpaperApplication.instance).getWallVideoPath();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Logger.info(TAG, "Video Engine on onDestroy Thread = %s", Thread.currentThread().getName());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The surface is stored before initMediaPlayer because the new player is given this
            // field.
            surface = holder.getSurface();
            try {
                initMediaPlayer();
            } catch (Exception e) {
                Logger.error(TAG, "initMediaPlayer failed = %s", e.getMessage());
                // Without storage permission the failure is shown as a permission request. In both
                // cases the wallpaper is cleared, because the engine has nothing to play.
                if (hasStoragePermission()) {
                    ToastUtil.makeText(WallpaperApplication.instance, "Wallpaper Geek Runtime exception", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.makeText(WallpaperApplication.instance, R.string.pls_grant_permission, Toast.LENGTH_LONG).show();
                }
                VideoWallpaperService.clearCurrentWallpaper();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The player is released together with the surface it drew on; the next created
            // surface builds a fresh player.
            releasePlayer();
            releaseMemory();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            try {
                // Double taps are handled only while the shortcut preference is on; touch errors
                // are printed and dropped.
                boolean isShortCut = WallpaperPrefs.getInstance(WallpaperApplication.instance).isShortCut();
                if (isShortCut) {
                    gestureDetector.onTouchEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Logger.info(TAG, "Video Engine on onVisibilityChanged");
            try {
                // Daily work is posted on every visibility change, whether shown or hidden. The
                // visibility time is written after refreshWallpaper because the refresh compares
                // today's date with the previous value; writing it first would make the two dates
                // always equal.
                handler.post(() -> {
                    try {
                        boolean canLoad = NetworkUtils.isNetworkAvailable() && WallpaperPrefs.getInstance(WallpaperApplication.instance).isDailyWallpaperEnabled();
                        if (canLoad) {
                            refreshWallpaper();
                        }
                        WallpaperPrefs.getInstance(WallpaperApplication.instance).setLatestTimeVisibilityChanged(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // The posted work runs on another thread, so a path it switches may only be seen
                // at a later visibility change.
                if (visible) {
                    String newWallpaperKey = WallpaperPrefs.getInstance(WallpaperApplication.instance).getWallVideoPath();
                    Logger.info(TAG, "Video Wall Changed = %s", !currentWallpaperKey.equals(newWallpaperKey));
                    // A changed stored path, set by setLiveWallpaper or the daily refresh,
                    // replaces the player; otherwise the existing player resumes.
                    if (!currentWallpaperKey.equals(newWallpaperKey)) {
                        currentWallpaperKey = newWallpaperKey;
                        releasePlayer();
                        try {
                            initMediaPlayer();
                        } catch (Exception e) {
                            Logger.error(TAG, "initMediaPlayer failed = %s", e.getMessage());
                            if (hasStoragePermission()) {
                                ToastUtil.makeText(WallpaperApplication.instance, "Wallpaper Geek Runtime exception", Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.makeText(WallpaperApplication.instance, R.string.pls_grant_permission, Toast.LENGTH_LONG).show();
                            }
                            VideoWallpaperService.clearCurrentWallpaper();
                        }
                    } else {
                        if (player != null) {
                            String cropMode = WallpaperPrefs.getInstance(WallpaperApplication.instance).getCropMode();
                            int newScaleMode;
                            if (cropMode.equals("2")) {
                                newScaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
                            } else {
                                newScaleMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
                            }
                            if (newScaleMode != videoScaleMode) {
                                videoScaleMode = newScaleMode;
                                player.setVideoScalingMode(videoScaleMode);
                            }
                            // Applies voice changes made while the wallpaper was hidden; start
                            // does nothing until the player is prepared.
                            updateVolume(false);
                            player.start();
                        }

                    }
                } else {
                    if (player != null) {
                        // Like start, pause does nothing before preparation.
                        player.pause();
                    }
                }
            } catch (Exception e) {
                // Any failure in this handling clears the wallpaper.
                VideoWallpaperService.clearCurrentWallpaper();
            }
        }

        /**
         * Runs on the handler thread. For example, if the last visibility was yesterday, it is now
         * today, and the saved daily wallpaper has finished downloading, the date strings differ
         * and the stored path switches to the downloaded file. Separately, a new daily request is
         * made when the date of the last successful load differs from now.
         */
        void refreshWallpaper() {
            Wallpaper savedWallpaper = loadSavedWallpaper();
            if (savedWallpaper != null) {
                String currentDate = DisplayUtils.formatDate(System
                        .currentTimeMillis());
                String lastDate = DisplayUtils.formatDate(WallpaperPrefs.getInstance(WallpaperApplication.instance).getLatestTimeVisibilityChanged());
                if (!currentDate.equals(lastDate)) {
                    saveDownloadedWallpaper(savedWallpaper);
                }
            }
            if (isDailyLoadNeeded()) {
                loadDailyWallpaper();
            }
        }

    }

    /**
     * The download path and task id come from the wallpaper URL. Only a task that exists and
     * finished successfully switches the stored path and records the wallpaper id, which the next
     * daily request sends; otherwise nothing changes and a later refresh tries again.
     */
    void saveDownloadedWallpaper(Wallpaper wallpaper) {
        String path = WallpaperDownloadHelper.getVideoPath(wallpaper.url);
        int taskId = WallpaperDownloadHelper.taskIdOf(wallpaper.url, path);

        TaskModel taskModel = DownloadManager.getInstance().getTaskModel(taskId);
        if (taskModel != null && taskModel.downloadSuccess()) {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setWallVideoPath(taskModel.getPath());
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setDailyWallpaperId(wallpaper.id);
        }
    }

    boolean isDailyLoadNeeded() {
        boolean loadNeeded = false;
        long latestTime = WallpaperPrefs.getInstance(WallpaperApplication.instance).getLatestLoadDailyWallpaperTime();
        // Compares the formatted date strings of the last successful load and of now; any
        // difference means a load is due.
        String latestDate = DisplayUtils.formatDate(latestTime);
        long currentTime = System.currentTimeMillis();
        String currentDate = DisplayUtils.formatDate(currentTime);
        if (!currentDate.equals(latestDate)) {
            loadNeeded = true;
        } else {
            Logger.info(TAG, "Do not need to load daily wallpaper, date has not change");
        }
        return loadNeeded;
    }

    void loadDailyWallpaper() {
        Logger.info(TAG, "dailyLoading = %s", dailyLoading);
        if (!dailyLoading) {
            dailyLoading = true;
            WallpaperApi api = new WallpaperApiFactory().create();
            Observable<WallpaperPage> observable;
            int savedId = WallpaperPrefs.getInstance(WallpaperApplication.instance).getDailyWallpaperId();
            String savedDailyQuery = WallpaperPrefs.getInstance(WallpaperApplication.instance).getDailyWallpaperQuery();
            // Without a saved query, the request sends the saved id and tag; with one, a
            // video-type filter is appended to the query.
            if (TextUtils.isEmpty(savedDailyQuery)) {
                String savedTag = WallpaperPrefs.getInstance(WallpaperApplication.instance).getDailyWallpaperTag();
                observable = api.getDailyWallpaper(savedId, savedTag);
                Logger.info(TAG, "Daily wallpaper current id = %s, current tag = %s", savedId, savedTag);
            } else {
                String queryFilter;
                // The bare base path has no query string, so the filter starts one with ?; any
                // other saved query gets it joined with &. For example, /shine/wallpapers becomes
                // /shine/wallpapers?q[paper_type_eq]=video.
                if (savedDailyQuery.equals("/shine/wallpapers")) {
                    queryFilter = savedDailyQuery + "?" + "q[paper_type_eq]=video";
                } else {
                    queryFilter = savedDailyQuery + "&" + "q[paper_type_eq]=video";
                }
                observable = api.getDailyWallpaper(queryFilter, savedId);
                Logger.info(TAG, "Daily wallpaper current id = %s, current daily query = %s", savedId,
                        queryFilter);
            }
            // The request runs on the io scheduler and its result arrives on the main scheduler.
            // The load time is recorded only on success, so a failed request is retried at a later
            // visibility change. The first entry is saved as JSON and its download started;
            // switching to it waits for a later refresh.
            observable.subscribeOn(Schedulers.io()).observeOn(MainScheduler.getMainScheduler()).subscribe(response -> {
                dailyLoading = false;
                WallpaperPrefs.getInstance(WallpaperApplication.instance).setLatestLoadDailyWallpaperTime(System.currentTimeMillis());
                Logger.info(TAG, "load daily wallpaper success");
                if (response.entries != null && response.entries.size() > 0) {
                    Logger.info(TAG, "Daily wallpaper next day wallpaper id = %s ", savedId);
                    Wallpaper newWallPaper = response.entries.get(0);
                    String json = gson.toJson(newWallPaper);
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setDailyWallpaperJson(json);
                    WallpaperDownloadHelper.download(newWallPaper);
                }
            }, error -> {
                dailyLoading = false;
                Logger.info(TAG, "load daily wallpaper failed");
            });
        }
    }

    /**
     * Returns null when daily wallpapers are off, the network is unavailable, or the saved JSON is
     * absent or malformed. Otherwise it starts the parsed wallpaper's download and returns it, so
     * refreshWallpaper can check whether that download has finished.
     */
    Wallpaper loadSavedWallpaper() {

        Wallpaper wallpaper = null;
        try {
            boolean dailyWallpaperEnabled = WallpaperPrefs.getInstance(WallpaperApplication.instance).isDailyWallpaperEnabled();
            if (dailyWallpaperEnabled && NetworkUtils.isNetworkAvailable()) {
                String json = WallpaperPrefs.getInstance(WallpaperApplication.instance).getDailyWallpaperJson();
                wallpaper = gson.fromJson(json, Wallpaper.class);
                if (wallpaper != null) {
                    WallpaperDownloadHelper.download(wallpaper);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return wallpaper;

    }


}
