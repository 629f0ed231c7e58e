/*
 * Butter Knife binding for ParallaxWallPreviewActivity. The constructor writes ten views from
 * source into the activity, typed ones through findRequiredViewAsType, and unbind nulls them all.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mbanje.kurt.fabbutton.FabButton;

import net.veldalio.geek.wallpapers.R;

/**
 * Some field names differ from their ids: fab is bound to fab_button and recyclerView to tags.
 * Renaming either side must keep these pairs together. Every bound id must exist in the layout.
 * The fields must stay non-private because this class writes them directly.
 */
public class ParallaxWallPreviewActivity_ViewBinding implements Unbinder {
  private ParallaxWallPreviewActivity target;

  @UiThread
  public ParallaxWallPreviewActivity_ViewBinding(ParallaxWallPreviewActivity target,
      View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fab'", FabButton.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
    // vip, promotion and share are bound as plain View, so they can be any view class in the
    // layout.
    target.vip = Utils.findRequiredView(source, R.id.vip, "field 'vip'");
    target.promotion = Utils.findRequiredView(source, R.id.promotion, "field 'promotion'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'recyclerView'", RecyclerView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    // getCoins comes from the get_coins id.
    target.getCoins = Utils.findRequiredViewAsType(source, R.id.get_coins, "field 'getCoins'", TextView.class);
  }

  @Override
  public void unbind() {
    ParallaxWallPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.fab = null;
    target.cover = null;
    target.vip = null;
    target.promotion = null;
    target.progress = null;
    target.share = null;
    target.recyclerView = null;
    target.size = null;
    target.download = null;
    target.getCoins = null;
  }
}
