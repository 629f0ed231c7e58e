package unnamed;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

/**
 * Only media completion is forwarded to the adapter's native ad callback; every other media callback
 * does nothing.
 */
class VideoCompletionListener implements MediaViewListener {
    final FacebookAdapter adapter;

    VideoCompletionListener(FacebookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float v) {

    }

    @Override
    public void onPause(MediaView mediaView) {

    }

    @Override
    public void onPlay(MediaView mediaView) {

    }

    @Override
    public void onComplete(MediaView mediaView) {
        // Completion that arrives while no nativeAdCallback is assigned is ignored.
        if (adapter.nativeAdCallback != null) {
            adapter.nativeAdCallback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {

    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {

    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {

    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {

    }
}
