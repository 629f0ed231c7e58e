package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.veldalio.ui.activity.MainActivity_ViewBinding;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

/**
 * Binds the parent MainActivity views first, then the sound toggle button from R.id.fab.
 */
public class WallMainActivity_ViewBinding extends MainActivity_ViewBinding {
  private WallMainActivity target;

  @UiThread
  public WallMainActivity_ViewBinding(WallMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fab = ButterViewUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }
}
