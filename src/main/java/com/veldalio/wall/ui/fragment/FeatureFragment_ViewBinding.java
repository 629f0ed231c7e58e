package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

public class FeatureFragment_ViewBinding implements Unbinder {
  private FeatureFragment target;

  @UiThread
  public FeatureFragment_ViewBinding(FeatureFragment target, View source) {
    this.target = target;

    target.mRefresh = ButterViewUtils.findRequiredViewAsType(source, R.id.swipe, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = ButterViewUtils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tips = ButterViewUtils.findRequiredView(source, R.id.tip_container, "field 'tips'");
  }

  @Override
  public void unbind() {
    FeatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.tips = null;
  }
}
