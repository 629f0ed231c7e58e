package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

public class BillingFragment_ViewBinding implements Unbinder {
  private BillingFragment target;

  @UiThread
  public BillingFragment_ViewBinding(BillingFragment target, View source) {
    this.target = target;

    target.oneMonth = ButterViewUtils.findRequiredView(source, R.id.one_month, "field 'oneMonth'");
    target.six_month = ButterViewUtils.findRequiredView(source, R.id.six_month, "field 'six_month'");
    target.one_year = ButterViewUtils.findRequiredView(source, R.id.one_year, "field 'one_year'");
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneMonth = null;
    target.six_month = null;
    target.one_year = null;
  }
}
