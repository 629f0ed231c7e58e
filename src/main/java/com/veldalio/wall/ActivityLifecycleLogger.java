/*
 * Logs each activity lifecycle callback, reports page events and sessions to the Umeng analytics
 * agent, and tracks the current VideoLockActivity on the application. Creation counts one
 * per-class event and one total event; each resume counts another pair and opens a Umeng page,
 * which the matching pause closes. The application's videoLockActivity field is set on creation
 * and cleared on destruction only when the destroyed activity is the stored one.
 */
package com.veldalio.wall;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.veldalio.wall.ui.activity.VideoLockActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.Logger;

class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * The application whose videoLockActivity field these callbacks write.
     */
    final WallpaperApplication application;

    ActivityLifecycleLogger(WallpaperApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log("WallpaperApplication", "onActivityCreated %S", activity.getClass().getSimpleName());
        if (activity instanceof VideoLockActivity) {
            // Only the most recently created VideoLockActivity is kept; destroying that instance
            // clears the field.
            application.videoLockActivity = (VideoLockActivity) activity;
        }

        // 统计页面访问量
        MobclickAgent.onEvent(activity, "IPV_" + activity.getClass().getSimpleName());
        // 统计总访问量
        MobclickAgent.onEvent(activity, "TIPV");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("WallpaperApplication", "onActivityStarted %S", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("WallpaperApplication", "onActivityResumed %S", activity.getClass().getSimpleName());

        // 统计页面访问量
        MobclickAgent.onEvent(activity, "PV_" + activity.getClass().getSimpleName());
        // 统计总访问量
        MobclickAgent.onEvent(activity, "TPV");

        // The page name is the simple class name, so two activities with the same simple name in
        // different packages are counted as one page.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        // onResume here is paired with onPause in onActivityPaused, which keeps Umeng's session
        // timing aligned with the foreground activity.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log("WallpaperApplication", "onActivityPaused %S", activity.getClass().getSimpleName());

        // Must be given the same name that was passed to onPageStart on resume, or the page is not
        // closed.
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log("WallpaperApplication", "onActivityStopped %S", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log("WallpaperApplication", "onActivitySaveInstanceState %S", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("WallpaperApplication", "onActivityDestroyed %S", activity.getClass().getSimpleName());
        // An older instance being destroyed leaves the newer one in place.
        if (activity == application.videoLockActivity) {
            application.videoLockActivity = null;
        }
    }
}
