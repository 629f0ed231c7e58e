/*
 * Binds the preview activity's views. The constructor finds each required view by id in the source
 * layout and stores it in the matching activity field, and unbind later sets those fields back to
 * null. The binding holds the target only between the two calls.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.wall.ui.widget.VideoViewEX;

import mbanje.kurt.fabbutton.FabButton;

import net.veldalio.geek.wallpapers.R;

public class VideoWallPreviewActivity_ViewBinding implements Unbinder {
  private VideoWallPreviewActivity target;

  @UiThread
  public VideoWallPreviewActivity_ViewBinding(VideoWallPreviewActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or, for typed lookups,
    // the view has another class; vip, share and promotion are kept as plain View.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoViewEX.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fab'", FabButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", ViewGroup.class);
    target.vip = Utils.findRequiredView(source, R.id.vip, "field 'vip'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.promotion = Utils.findRequiredView(source, R.id.promotion, "field 'promotion'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'recyclerView'", RecyclerView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.getCoins = Utils.findRequiredViewAsType(source, R.id.get_coins, "field 'getCoins'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWallPreviewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer references these views.
    target.videoView = null;
    target.progressBar = null;
    target.fab = null;
    target.adContainer = null;
    target.vip = null;
    target.share = null;
    target.promotion = null;
    target.recyclerView = null;
    target.size = null;
    target.getCoins = null;
    target.download = null;
  }
}
