/*
 * A SurfaceView that plays one video URI through a MediaPlayer it owns, keeping two state codes:
 * currentState for where the player is and targetState for where the client asked it to be. A
 * client sets the URI and listeners, then calls start. The player is built in openVideo, called
 * from the surface callback once the surface exists, and a start requested earlier takes effect
 * when preparation finishes. The helper listener classes in this package write the package-private
 * fields directly, so those fields are shared state across the classes.
 */
package com.veldalio.wall.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoViewEX extends SurfaceView {
    /**
     * Size reported by the player; 0 until known.
     */
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;

    /**
     * Null whenever no video is open; created in openVideo and nulled by releasePlayer or
     * stopPlayback.
     */
    MediaPlayer mediaPlayer;

    boolean canPause;
    boolean canSeekBackward;
    boolean canSeekForward;

    private final AudioManager audioManager;

    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;

    private String videoUri;
    MediaPlayer.OnPreparedListener preparedListener;
    // states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed
    int currentState = 0;
    /**
     * What the client last asked for; start and pause set it even when the player cannot act yet.
     */
    int targetState = 0;
    SurfaceHolder surfaceHolder;

    /**
     * Latest buffering percentage from VideoBufferingListener; reset to 0 for each new player.
     */
    int bufferPercent;
    private Context context;


    /**
     * The internal listeners are created once per view and reused for every player that openVideo
     * builds.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    MediaPlayer.OnPreparedListener internalPreparedListener = new VideoPreparedListener(this);
    private MediaPlayer.OnCompletionListener internalCompletionListener = new VideoCompletionListener(this);
    private MediaPlayer.OnInfoListener internalInfoListener = new VideoInfoListener(this);
    private MediaPlayer.OnErrorListener internalErrorListener = new VideoErrorListener(this);
    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new VideoBufferingListener(this);
    SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

    //<editor-fold desc="Constructor">
    public VideoViewEX(Context context) {
        this(context, null);
    }

    public VideoViewEX(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoViewEX(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;

        videoWidth = 0;
        videoHeight = 0;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The player is opened only when this callback reports a created surface.
        getHolder().addCallback(surfaceCallback);
        // Older Android versions need this for video surfaces; newer ones ignore it.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        currentState = 0;
        targetState = 0;
    }
    //</editor-fold>

    final void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState)
                targetState = 0;
        }
    }

    //<editor-fold desc="LifeCycle">
    final void openVideo() {
        // Needs both a URI and a surface; in this class the call comes from the surface callback,
        // so the URI must be set before the surface is created.
        if (videoUri == null || surfaceHolder == null) return;
        // Any previous player is released first, keeping the pending target state.
        releasePlayer(false);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercent = 0;
            mediaPlayer.setDataSource(videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(false);
            // Scales to fill the surface, cropping the edges that overflow instead of
            // letterboxing.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Preparation finishes asynchronously in VideoPreparedListener, which may then start
            // playback.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException e) {
            // A bad data source sets both states to error and is reported through the same path as
            // a player error, so the client error listener sees it too.
            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException e) {
            currentState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Setter & Getter>
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // Volume applies only to a prepared player; calls made before that are dropped.
        if (mediaPlayer != null && isInPlaybackState()) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Play">
    public boolean isInPlaybackState() {
        // True from prepared onward: prepared, playing, paused or completed.
        return (mediaPlayer != null &&
                currentState != -1 &&
                currentState != 0 &&
                currentState != 1);
    }

    public boolean isPlaying() {
        return (this.isInPlaybackState() && mediaPlayer.isPlaying());
    }

    public void pause() {
        // Only a playing player is paused, but the target is set either way so that a later
        // prepare won't auto-start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void start() {
        // Before preparation this only records the request; VideoPreparedListener or
        // surfaceChanged calls start again when the player is ready.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * Unlike releasePlayer, this stops the player first and gives up audio focus; the view stays
     * idle until openVideo runs again.
     */
    public void stopPlayback() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
            audioManager.abandonAudioFocus(null);
        }
    }
    //</editor-fold>
}
