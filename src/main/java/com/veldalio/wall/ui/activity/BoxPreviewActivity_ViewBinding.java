/*
 * Butter Knife binding for BoxPreviewActivity. It writes the fab and apply views from source into
 * the activity, and unbind nulls them.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class BoxPreviewActivity_ViewBinding implements Unbinder {
  private BoxPreviewActivity target;

  @UiThread
  public BoxPreviewActivity_ViewBinding(BoxPreviewActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredView(source, R.id.fab, "field 'fab'");
    target.apply = Utils.findRequiredView(source, R.id.apply, "field 'apply'");
  }

  @Override
  public void unbind() {
    BoxPreviewActivity target = this.target;
    // unbind works once, and a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.apply = null;
  }
}
