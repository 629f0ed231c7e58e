/*
 * Extends the main activity binding by finding the required R.id.fab view in the source as a
 * FloatingActionButton and assigning it to the activity's fab field.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import com.veldalio.ui.activity.MainActivity_ViewBinding;

import net.veldalio.geek.wallpapers.R;

public class WallMainActivity_ViewBinding extends MainActivity_ViewBinding {
  private WallMainActivity target;

  @UiThread
  public WallMainActivity_ViewBinding(WallMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }
}
