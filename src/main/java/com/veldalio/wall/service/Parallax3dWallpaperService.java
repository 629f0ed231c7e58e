/*
 * Runs a libGDX live wallpaper that shows a Parallax3dStage, whose layers shift with device
 * motion. applyWallpaper stores a file path or a JSON string, together with its type tag, in
 * WallpaperPrefs. It then opens the system preview, or it broadcasts an update if this service is
 * already active. onCreateApplication reads those prefs back to build the stage. It then picks the
 * gyroscope, or the gravity sensor when no gyroscope is present, and hands the chosen sensor
 * listener this service. The package-visible fields tilt, lastEventTime and listening are shared
 * state for that listener and the shift methods. Sensor registration follows visibility through
 * the lifecycle listener, and the listening flag keeps registration from happening twice.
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
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.veldalio.wall.WallpaperApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ItemList;
import unnamed.Logger;
import unnamed.Parallax3dLayer;
import unnamed.Parallax3dLoader;
import unnamed.Parallax3dStage;
import unnamed.ToastUtil;
import unnamed.WallpaperPrefs;

public class Parallax3dWallpaperService extends AndroidLiveWallpaperService {

    /**
     * The broadcast in applyWallpaper and the filter in onCreateApplication must use this same
     * value.
     */
    public static String updateAction = "com.acg.wallpaper.geek.ACTION_UPDATE_3D_WALLPAPER";

    /**
     * Type tags compared in applyWallpaper and in onCreateApplication. A stored type that matches
     * neither leaves stage null, and both shift methods then return early.
     */
    public static String typePath = "3D_PATH";
    public static String typeJson = "3D_JSON";

    /**
     * Stays null when the stored type is neither tag.
     */
    Parallax3dStage stage;

    /**
     * These three are chosen once in onCreateApplication and reused by every register and
     * unregister call.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;
    /**
     * Reset to 0 by unregisterSensor.
     */
    long lastEventTime;
    /**
     * Guards registerSensor, so a resume while already registered adds no second listener.
     */
    boolean listening;
    /**
     * Multiplier applied in both shift methods on top of the per-layer factor.
     */
    private float sensitivity = 8f;
    float rawTilt[] = new float[]{0, 0, 0, 0};
    /**
     * The shift methods read only indices 0 and 1.
     */
    float tilt[] = new float[]{0, 0, 0, 0};
    /**
     * One factor per Parallax3dLayer, in actor order; layers past the sixth take the last factor.
     * The first layer moves most: with tilt 0.5 and sensitivity 8, layer 0 shifts 0.5*3.4*8 = 13.6
     * and layer 5 shifts 0.5*1.4*8 = 5.6.
     */
    private float[] layerFactors = new float[]{3.4f, 3f, 2.6f, 2.2f, 1.8f, 1.4f};
    private BroadcastReceiver updateReceiver = new Parallax3dBroadcastReceiver(this);

    /**
     * Logs the active live wallpaper component if there is one. It then calls
     * WallpaperManager.clear on a new thread; errors there are only printed.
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
     * Prefs are written before the active check. A freshly created service reads them in
     * onCreateApplication, and a running one receives the same data by broadcast. The type is
     * stored even when it matches neither tag.
     */
    public static boolean applyWallpaper(Activity ctx, String data, String type) {
        if (typePath.equals(type)) {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setParallaxWallpaperPath(data);
        } else if (typeJson.equals(type)) {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setParallaxWallpaperJson(data);
        }
        WallpaperPrefs.getInstance(WallpaperApplication.instance).setParallaxWallpaperType(type);

        boolean notActive = isNotActiveWallpaper(ctx);
        if (notActive) {
            clearCurrentWallpaper();
            try {
                // If opening this component's preview throws, the generic live-wallpaper chooser
                // is tried; if that also throws, a toast is shown.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(ctx, Parallax3dWallpaperService.class));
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
            // Restricts the broadcast to this app's own receivers.
            intent.setPackage(WallpaperApplication.instance.getPackageName());
            intent.putExtra("data", data);
            intent.putExtra("type", type);
            WallpaperApplication.instance.sendBroadcast(intent);
        }
        return notActive;
    }

    /**
     * True when no live wallpaper is set, or when the active one belongs to another package or to
     * another service of this package.
     */
    public static boolean isNotActiveWallpaper(Context ctx) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ctx);
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        return null == info
                || !info.getPackageName().equals(ctx.getPackageName())
                || !info.getServiceName().equals(Parallax3dWallpaperService.class.getCanonicalName());
    }

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The gyroscope is preferred. Each sensor type gets its own listener class, so the
        // listener always matches the sensor stored beside it.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorListener = new Parallax3dGyroscopeListener(this);
        } else {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorListener = new Parallax3dGravityListener(this);
        }
        String type = WallpaperPrefs.getInstance(getApplicationContext()).getParallaxWallpaperType();
        if (typePath.equals(type)) {
            String path = WallpaperPrefs.getInstance(getApplicationContext()).getParallaxWallpaperPath();
            // A path is loaded with this service as context, while JSON is parsed first and then
            // wrapped in an ItemList before it reaches the stage.
            stage = new Parallax3dStage(this, Parallax3dLoader.load(path, this));
        } else if (typeJson.equals(type)) {
            String json = WallpaperPrefs.getInstance(getApplicationContext()).getParallaxWallpaperJson();
            ItemList itemList = new ItemList(Parallax3dLoader.load(json));
            stage = new Parallax3dStage(this, itemList);
        }
        // Sets listening to true, so a resume that follows finds the sensor already registered and
        // does nothing.
        registerSensor();

        // Unlike the Box2d service, no configuration is passed, so touch events for the live
        // wallpaper are not requested.
        initialize(stage);
        getLiveWallpaper().addLifecycleListener(new WallpaperLifecycleListener(this::onPause, this::onResume));

        IntentFilter filter = new IntentFilter();
        filter.addAction(updateAction);
        filter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding the app's own signature permission reach the receiver.
            registerReceiver(updateReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    public void onDestroy() {
        try {
            // The sensor is unregistered first. If unregisterReceiver then throws, super.onDestroy
            // is skipped and the exception is only printed.
            unregisterSensor();
            unregisterReceiver(updateReceiver);
            super.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops sensor updates while the wallpaper is hidden; onResume turns them back on.
     */
    public void onPause() {
        try {
            unregisterSensor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onResume() {
        try {
            registerSensor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void registerSensor() {

        // The flag is set before registerListener, so it reads true even if registration fails.
        if (!listening) {
            listening = true;
            // sampling period in microseconds
            sensorManager.registerListener(sensorListener, sensor, 100);
        }
    }

    void unregisterSensor() {
        // Can run more than once, as from onPause and then onDestroy; unregistering an already
        // removed listener does no harm.
        sensorManager.unregisterListener(sensorListener, sensor);
        // Clearing the flag lets the next registerSensor call register again. The first event
        // after it only records its timestamp, so time spent hidden is not counted as tilt.
        listening = false;
        lastEventTime = 0;
    }

    /**
     * Gathers only the Parallax3dLayer actors, in stage order, so index i counts layers and not
     * all actors. The first argument to shift comes from tilt[1] and the second from tilt[0].
     * Example: with tilt[1] = 0.5, tilt[0] = -0.25 and sensitivity 8, layer 2 (factor 2.6) gets
     * shift(10.4, -5.2).
     */
    public void shiftLayersByTilt() {

        if (null == stage) return;

        List<Parallax3dLayer> layerList = new ArrayList<Parallax3dLayer>();

        for (int i = 0; i < stage.actors.size(); i++) {
            Actor actor = stage.actors.get(i);
            if (actor instanceof Parallax3dLayer)
                layerList.add((Parallax3dLayer) actor);
        }

        for (int i = 0; i < layerList.size(); i++) {
            Parallax3dLayer layer = layerList.get(i);
            // For the eighth layer, i = 7 gives min(7, 5) = 5, so its factor is 1.4.
            float factor = layerFactors[Math.min(i, layerFactors.length - 1)];
            layer.shift(tilt[1] * factor * sensitivity, tilt[0] * factor
                    * sensitivity);
        }
    }

    /**
     * Same layer walk as shiftLayersByTilt, but the axes are swapped: the first argument is
     * -tilt[0] and the second is tilt[1]. With the same values, tilt[0] = -0.25 and tilt[1] = 0.5,
     * layer 2 gets shift(5.2, 10.4).
     */
    public void shiftLayersByTiltInverse() {

        if (null == stage) return;

        List<Parallax3dLayer> layerList = new ArrayList<Parallax3dLayer>();

        for (int i = 0; i < stage.actors.size(); i++) {
            Actor actor = stage.actors.get(i);
            if (actor instanceof Parallax3dLayer)
                layerList.add((Parallax3dLayer) actor);
        }

        for (int i = 0; i < layerList.size(); i++) {
            Parallax3dLayer layer = layerList.get(i);
            float factor = layerFactors[Math.min(i, layerFactors.length - 1)];
            layer.shift(-tilt[0] * factor * sensitivity, tilt[1] * factor
                    * sensitivity);
        }
    }
}
