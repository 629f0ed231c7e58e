/*
 * Drives the lock screen's container view from the unlock widget: progress fades and enlarges it,
 * cancel restores it, and unlock finishes the activity.
 */
package com.veldalio.wall.ui.activity;

import android.graphics.Color;

import com.veldalio.wall.ui.widget.TouchToUnLockView;

class LockTouchListener implements TouchToUnLockView.UnlockListener {
    final LockActivity activity;

    LockTouchListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlock() {
        activity.finish();
    }

    @Override
    public void onProgress(float progress) {
        if (activity.containerView != null) {
            // Alpha falls as progress rises but never drops below 0.05. For example, progress 0.5
            // gives 0.5, and 0.95 or more gives 0.05.
            float alpha = 1 - progress;
            if (alpha < 0.05f) {
                alpha = 0.05f;
            }
            activity.containerView.setAlpha(alpha);
            // Scale grows by 0.08 per unit of progress, capped at progress 1. For example,
            // progress 0.5 gives 1.04 and anything above 1 gives 1.08.
            activity.containerView.setScaleX(1f + 0.08f * (progress > 1 ? 1 : progress));
            activity.containerView.setScaleY(1f + 0.08f * (progress > 1 ? 1 : progress));
        }
    }

    @Override
    public void onCancel() {
        if (activity.containerView != null) {
            activity.containerView.setAlpha(1f);
            activity.containerView.setBackgroundColor(Color.TRANSPARENT);
            activity.containerView.setScaleX(1f);
            activity.containerView.setScaleY(1f);
        }
    }

    @Override
    public void onPress() {

    }
}
