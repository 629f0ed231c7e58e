/*
 * Butter Knife binding for FeatureFragment. The constructor finds the swipe layout and the
 * RecyclerView with type checks, and the tips container as a plain view. A missing id makes the
 * lookup throw. unbind nulls those three fields.
 */
package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class FeatureFragment_ViewBinding implements Unbinder {
  private FeatureFragment target;

  @UiThread
  public FeatureFragment_ViewBinding(FeatureFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tips = Utils.findRequiredView(source, R.id.tip_container, "field 'tips'");
  }

  @Override
  public void unbind() {
    FeatureFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.tips = null;
  }
}
