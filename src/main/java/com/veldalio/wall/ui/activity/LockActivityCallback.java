/*
 * Unlock callback for the lock screen that ignores events and resets. When unlocking is reported,
 * it finishes the activity unless the activity is already finishing.
 */
package com.veldalio.wall.ui.activity;

import unnamed.UnlockHelper;

class LockActivityCallback implements UnlockHelper.Callback {
    final LockActivity activity;

    LockActivityCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int event, String packageName) {

    }

    @Override
    public void onUnlocked() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onReset() {

    }
}
