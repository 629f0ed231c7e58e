/*
 * Binds the beta preview activity's views in the same way, with an apply text view and no tags
 * list or size label. The constructor stores each required view found by id in the activity, and
 * unbind nulls them again.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.wall.ui.widget.VideoViewEX;

import net.veldalio.geek.wallpapers.R;

public class VideoWallPreviewBetaActivity_ViewBinding implements Unbinder {
  private VideoWallPreviewBetaActivity target;

  @UiThread
  public VideoWallPreviewBetaActivity_ViewBinding(VideoWallPreviewBetaActivity target,
      View source) {
    this.target = target;

    // Lookups fail with an error naming the field when a view is missing or of the wrong class;
    // vip, share and promotion need only be a View.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoViewEX.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", ViewGroup.class);
    target.vip = Utils.findRequiredView(source, R.id.vip, "field 'vip'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.promotion = Utils.findRequiredView(source, R.id.promotion, "field 'promotion'");
    target.getCoins = Utils.findRequiredViewAsType(source, R.id.get_coins, "field 'getCoins'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWallPreviewBetaActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference set in the constructor, leaving the activity free of them.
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
