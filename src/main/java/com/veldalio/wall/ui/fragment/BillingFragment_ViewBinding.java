/*
 * Butter Knife binding for BillingFragment. The constructor looks up the one_month, six_month and
 * one_year views in source and stores them in the fragment's fields. findRequiredView throws when
 * an id is missing, and unbind clears the three fields again.
 */
package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class BillingFragment_ViewBinding implements Unbinder {
  private BillingFragment target;

  @UiThread
  public BillingFragment_ViewBinding(BillingFragment target, View source) {
    this.target = target;

    target.oneMonth = Utils.findRequiredView(source, R.id.one_month, "field 'oneMonth'");
    target.six_month = Utils.findRequiredView(source, R.id.six_month, "field 'six_month'");
    target.one_year = Utils.findRequiredView(source, R.id.one_year, "field 'one_year'");
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneMonth = null;
    target.six_month = null;
    target.one_year = null;
  }
}
