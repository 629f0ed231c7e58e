/*
 * Runs a libGDX live wallpaper that shows a Box2dApplication, built from the current system
 * wallpaper image and the icons and package names of up to 20 launcher activities. An activity
 * calls applyWallpaper. If this service is not the active live wallpaper, it clears the current
 * wallpaper on a background thread and opens the system live-wallpaper preview for this component.
 * Otherwise it broadcasts updateAction with "data" and "type" extras to the receiver that
 * onCreateApplication registered. A lifecycle listener forwards pause and resume to the
 * application, and onDestroy unregisters the receiver before the base teardown.
 */
package com.veldalio.wall.service;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.veldalio.wall.WallpaperApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Box2dApplication;
import unnamed.Logger;
import unnamed.ToastUtil;

public class Box2dWallpaperService extends AndroidLiveWallpaperService {

    /**
     * The broadcast sent by applyWallpaper and the filter registered in onCreateApplication both
     * use this value, so they must stay equal for updates to arrive.
     */
    public static String updateAction = "com.acg.wallpaper.geek.ACTION_UPDATE_BOX2D_WALLPAPER";
    /**
     * Assigned in onCreateApplication; onPause and onResume dereference it, so they rely on that
     * call having run first.
     */
    Box2dApplication wallpaper;

    /**
     * A single instance made at construction, so the object registered in onCreateApplication is
     * the same one unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new Box2dBroadcastReceiver(this);


    /**
     * Renders the drawable at its intrinsic size into a new 16-bit ARGB_4444 bitmap, and returns
     * null for null. Drawables without an intrinsic size report -1, and createBitmap throws for a
     * width or height of zero or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawable.draw paints only inside its bounds, so without this the bitmap would stay
        // blank.
        drawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The outer catch covers only creating and starting the thread. Failures of clear() inside the
     * thread are printed and never reach the caller.
     */
    public static void clearCurrentWallpaper() {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperApplication.instance);
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if (info != null) {
            Logger.log(Parallax3dWallpaperService.class.getSimpleName(), "package = %s, component = %s", info.getPackageName(), info.getServiceName());
        }
        try {
            new Thread(() -> {
                try {
                    wallpaperManager.clear();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            ToastUtil.makeText(WallpaperApplication.instance, "Unknow Error.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the system picker was launched or attempted, and the result then comes
     * back through onActivityResult with request code 101. Returns false when this service was
     * already active and the update went out as a broadcast; data and type travel only in that
     * broadcast.
     */
    public static boolean applyWallpaper(Activity ctx, String data, String type) {
        boolean notActive = isNotActiveWallpaper(ctx);
        if (notActive) {
            clearCurrentWallpaper();
            try {
                // Opens the preview for this exact component. If no activity handles it,
                // startActivityForResult throws and the generic chooser is tried instead.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(ctx, Box2dWallpaperService.class));
                ctx.startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent chooserIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    ctx.startActivityForResult(chooserIntent, 101);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.makeText(WallpaperApplication.instance, "Wallpaper Geek is not compatible with your device", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(updateAction);
            // Limits delivery to this app's own receivers, so the not-exported registration still
            // receives it.
            intent.setPackage(WallpaperApplication.instance.getPackageName());
            intent.putExtra("data", data);
            intent.putExtra("type", type);
            WallpaperApplication.instance.sendBroadcast(intent);
        }
        return notActive;
    }

    /**
     * True when no live wallpaper is set (info is null), when the live wallpaper comes from
     * another package, or when it is a different service of this package such as
     * Parallax3dWallpaperService.
     */
    public static boolean isNotActiveWallpaper(Context ctx) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ctx);
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        return null == info
                || !info.getPackageName().equals(ctx.getPackageName())
                || !info.getServiceName().equals(Box2dWallpaperService.class.getCanonicalName());
    }

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();

        List<Bitmap> icons = new ArrayList<Bitmap>();
        List<String> packageNames = new ArrayList<String>();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherActivities = getPackageManager().queryIntentActivities(mainIntent, 0);
        // Only the first 20 launcher activities are collected. icons and packageNames stay
        // index-aligned, one entry of each per activity.
        int i = 0;
        for (ResolveInfo resolveInfo : launcherActivities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            icons.add(drawableToBitmap(activityInfo.loadIcon(getPackageManager())));
            packageNames.add(activityInfo.packageName);

            i++;
            if (i == 20) {
                break;
            }
        }

        WallpaperManager manager = WallpaperManager.getInstance(this);

        // The current system wallpaper image becomes the bitmap handed to Box2dApplication along
        // with the icons.
        Drawable drawable = manager.getDrawable();
        wallpaper = new Box2dApplication(drawableToBitmap(drawable), icons, packageNames);

        // Without touch events for the live wallpaper the icons could not be dragged.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.getTouchEventsForLiveWallpaper = true;
        initialize(wallpaper, config);
        // The service's own onPause and onResume are passed as method references, so visibility
        // changes reach the application.
        getLiveWallpaper().addLifecycleListener(new WallpaperLifecycleListener(this::onPause, this::onResume));

        IntentFilter filter = new IntentFilter();
        filter.addAction(updateAction);
        filter.setPriority(Integer.MAX_VALUE);
        // RECEIVER_NOT_EXPORTED exists from Android 13 onward and stops other apps from delivering
        // to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }

    }

    @Override
    public void onDestroy() {
        try {
            // If unregisterReceiver throws, for example because the receiver is not registered,
            // super.onDestroy is skipped and the exception is only printed.
            unregisterReceiver(updateReceiver);
            super.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onPause() {
        wallpaper.pause();
    }

    public void onResume() {
        wallpaper.resume();
    }


}
