/*
 * Lock screen that loops the video path stored in preferences, with menu actions to toggle sound
 * or turn the lock screen off. initData resolves the path and hands it to the video view.
 * initViews adds prepared and error listeners that apply the volume, start playback, or stop and
 * finish on failure. The paused flag, set by onPause and cleared by onResume, gates both the
 * prepared callback and the delayed start, so the video plays only in the foreground.
 */
package com.veldalio.wall.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.ui.widget.VideoViewEX;

import net.veldalio.geek.wallpapers.R;

import unnamed.EventBus;
import unnamed.AppEvent;
import unnamed.WallpaperPrefs;
import unnamed.Logger;

/**
 * 视频锁屏
 */
public class VideoLockActivity extends LockActivity {

    /**
     * Assigned by VideoLockActivity_ViewBinding from the R.id.video view; it must be bound before
     * initData and initViews run, since both call it.
     */
    VideoViewEX videoView;

    boolean paused = false;

    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener gestureListener = new VideoLockGestureListener(VideoLockActivity.this);

    private String videoUrl;

    /**
     * Stops playback and swallows any exception, so the error and prepare-failure paths still
     * reach finish().
     */
    private void stopVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lockscreen_video, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);
            videoView.stopPlayback();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        final int action = item.getItemId();
        switch (action) {
            case R.id.mute:
                try {
                    // Flips the stored keyOfVoice; for example, true becomes false, is saved, sets
                    // volume 0 on both channels and is posted on the event bus.
                    final boolean keyOfVoice = !WallpaperPrefs.getInstance(this).isKeyOfVoice();
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setKeyOfVoice(keyOfVoice);
                    final float voice = keyOfVoice ? 1f : 0f;
                    videoView.setVolume(voice, voice);
                    EventBus.getDefault().post(new AppEvent(1, keyOfVoice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.settings:
                // Confirming writes SCREEN_LOCK as false and finishes the activity; cancelling
                // only closes the dialog.
                new AlertDialog.Builder(this).setMessage(R.string.confirm_to_turn_off_lockscreen).setPositiveButton(R.string.ok, (dialog, which) -> {
                    WallpaperPrefs.getInstance(getApplication()).putBoolean("SCREEN_LOCK", false);
                    finish();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {

                }).create().show();

                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        videoView.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final int title = WallpaperPrefs.getInstance(VideoLockActivity.this).isKeyOfVoice() ? R.string.music_off : R.string.music_on;
        menu.findItem(R.id.mute).setTitle(title);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        paused = false;
        // The start is deferred 500 ms and re-checks paused, finishing and playback state. If
        // onPause runs 200 ms after onResume, paused is true again and the video stays stopped. A
        // video prepared while paused is started by this path.
        handler.postDelayed(() -> {
            Logger.log(VideoLockActivity.class.getSimpleName(), "onResume paused = %s", paused);
            if (!paused && !isFinishing() && videoView.isInPlaybackState()) {
                videoView.start();
            }
        }, 500);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // 检查是否启用快捷操作
        try {
            // With shortcuts on, the detector's result is returned as is, so super is skipped even
            // when it returns false; a failure reading the preference falls back to super.
            if (WallpaperPrefs.getInstance(WallpaperApplication.instance).isShortCut()) {
                return gestureDetector.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initData() {
        super.initData();
        videoUrl = WallpaperPrefs.getInstance(WallpaperApplication.instance).getWallVideoPath();
        // Any path containing an http or https scheme is replaced by the proxy URL; local file
        // paths reach the video view unchanged.
        if (videoUrl.contains("http://") || videoUrl.contains("https://")) {
            videoUrl = WallpaperApplication.getAppComponent().getProxyUrl(videoUrl, true);
        }

        gestureDetector = new GestureDetector(WallpaperApplication.instance, gestureListener);
        videoView.setVideoUri(videoUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_lockscreen;
    }


    /**
     * Package-private so other classes in this package can reapply the stored keyOfVoice as volume
     * 1 or 0 on both channels.
     */
    void updateVolume() {
        final float voice = WallpaperPrefs.getInstance(WallpaperApplication.instance).isKeyOfVoice() ? 1f : 0f;
        videoView.setVolume(voice, voice);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // On prepare, the background placeholder becomes transparent, volume and looping are
        // applied, and playback starts only if not paused. Any exception stops the video and
        // finishes the activity.
        videoView.setOnPreparedListener(mp -> {
            videoView.setBackgroundResource(R.color.transparent);
            try {
                final float voice = WallpaperPrefs.getInstance(VideoLockActivity.this).isKeyOfVoice() ? 1f : 0f;
                videoView.setVolume(voice, voice);
                mp.setLooping(true);
                Logger.log(VideoLockActivity.class.getSimpleName(), "onPrepared paused = %s", paused);
                if (!paused) {
                    videoView.start();
                }
            } catch (final Exception e) {
                stopVideo();
                e.printStackTrace();
                finish();
            }
        });

        videoView.setOnErrorListener((mp, what, extra) -> {
            stopVideo();
            finish();
            return true;
        });
    }

}
