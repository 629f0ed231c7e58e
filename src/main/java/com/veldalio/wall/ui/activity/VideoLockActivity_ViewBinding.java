/*
 * Extends the parent lock-screen binding by finding the required R.id.video view in the source and
 * assigning it to the activity's videoView field.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.veldalio.wall.ui.widget.VideoViewEX;

import net.veldalio.geek.wallpapers.R;

public class VideoLockActivity_ViewBinding extends LockActivity_ViewBinding {
  private VideoLockActivity target2;

  @UiThread
  public VideoLockActivity_ViewBinding(VideoLockActivity target, View source) {
    super(target, source);

    this.target2 = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoViewEX.class);
  }
}
