/*
 * Butter Knife binding for LockActivity. It looks up the root, unlock view, time and date texts
 * and clock container in source and writes them into the activity. unbind nulls all five.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.wall.ui.widget.TouchToUnLockView;

import net.veldalio.geek.wallpapers.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.locker = Utils.findRequiredViewAsType(source, R.id.locker, "field 'locker'", TouchToUnLockView.class);
    // The ids differ from the field names: lockTime is txtv_LockTime, lockDate is txtv_LockDate
    // and containerView is linel_LockTime, so a rename on either side must keep these pairs
    // together.
    target.lockTime = Utils.findRequiredViewAsType(source, R.id.txtv_LockTime, "field 'lockTime'", TextView.class);
    target.lockDate = Utils.findRequiredViewAsType(source, R.id.txtv_LockDate, "field 'lockDate'", TextView.class);
    target.containerView = Utils.findRequiredView(source, R.id.linel_LockTime, "field 'containerView'");
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.locker = null;
    target.lockTime = null;
    target.lockDate = null;
    target.containerView = null;
  }
}
