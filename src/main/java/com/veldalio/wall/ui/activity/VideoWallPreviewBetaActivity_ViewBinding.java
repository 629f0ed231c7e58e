package com.veldalio.wall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.veldalio.wall.ui.widget.VideoViewEX;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

/**
 * Same pattern as the non-beta binding, but it binds apply instead of fab and has no tag list or
 * size views.
 */
public class VideoWallPreviewBetaActivity_ViewBinding implements Unbinder {
  private VideoWallPreviewBetaActivity target;

  @UiThread
  public VideoWallPreviewBetaActivity_ViewBinding(VideoWallPreviewBetaActivity target,
      View source) {
    this.target = target;

    target.videoView = ButterViewUtils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoViewEX.class);
    target.progressBar = ButterViewUtils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.apply = ButterViewUtils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
    target.adContainer = ButterViewUtils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", ViewGroup.class);
    // Bound as plain Views without a type check.
    target.vip = ButterViewUtils.findRequiredView(source, R.id.vip, "field 'vip'");
    target.share = ButterViewUtils.findRequiredView(source, R.id.share, "field 'share'");
    target.promotion = ButterViewUtils.findRequiredView(source, R.id.promotion, "field 'promotion'");
    target.getCoins = ButterViewUtils.findRequiredViewAsType(source, R.id.get_coins, "field 'getCoins'", TextView.class);
    target.download = ButterViewUtils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWallPreviewBetaActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Keep this list matched to the constructor's assignments.
    target.videoView = null;
    target.progressBar = null;
    target.apply = null;
    target.adContainer = null;
    target.vip = null;
    target.share = null;
    target.promotion = null;
    target.getCoins = null;
    target.download = null;
  }
}
