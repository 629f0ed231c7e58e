/*
 * Tests the two libGDX live wallpapers, Parallax3dWallpaperService and Box2dWallpaperService,
 * under Robolectric, with ShadowAndroidGraphics letting libGDX build its GL view. The helpers
 * write a pack.json into the app's files directory, save the pack type and path in WallpaperPrefs,
 * and then show the service by creating an engine and giving it a fake surface. Sensor events are
 * injected through the shadow SensorManager. The tests check the raw tilt, its clamps, the layer
 * positions that follow from it, and how pausing and resuming the libGDX lifecycle turns the
 * listener off and on.
 */
package com.veldalio.wall.service;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.veldalio.wall.WallpaperApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.Box2dApplication;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric applies the shadow only to classes it instruments, so the libGDX Android backend
 * package is listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GdxWallpaperServiceTest {
    private static WallpaperApplication app() {
        return WallpaperApplication.instance;
    }

    private static WallpaperPrefs prefs() {
        return WallpaperPrefs.getInstance(app());
    }

    /** An unzipped pack of the given number of layers; its images are never read off the GL thread. */
    private static String pack(int layers) throws IOException {
        // The folder name is fixed, so calls within one test overwrite the same pack.json.
        File folder = new File(app().getFilesDir(), "pack");
        folder.mkdirs();
        // For 3 layers this builds
        // {"layers":[{"image":"0.png"},{"image":"1.png"},{"image":"2.png"}]}, with a comma before
        // every entry except the first.
        StringBuilder json = new StringBuilder("{\"layers\":[");
        for (int i = 0; i < layers; i++) {
            json.append(i > 0 ? "," : "").append("{\"image\":\"").append(i).append(".png\"}");
        }
        // try-with-resources closes the writer, so the file is complete before the service reads
        // it.
        try (FileWriter out = new FileWriter(new File(folder, "pack.json"))) {
            out.write(json.append("]}").toString());
        }
        // The path is returned with a trailing separator, the form the tests compare folder paths
        // in.
        return folder.getPath() + File.separator;
    }

    /** The wallpaper as the system shows it: libGDX builds the scene when the first surface comes. */
    private static <T extends AndroidLiveWallpaperService> T show(Class<T> type) {
        // setupService creates the service and runs onCreate; the engine and surface are then
        // supplied by hand, as the system would supply them.
        T service = Robolectric.setupService(type);
        WallpaperService.Engine engine = service.onCreateEngine();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        return service;
    }

    private static Parallax3dWallpaperService parallaxWallpaper(String folder) {
        // Both the type and the path are saved before show, because the scene is built from them
        // when the surface arrives.
        prefs().setParallaxWallpaperType(Parallax3dWallpaperService.typePath);
        prefs().setParallaxWallpaperPath(folder);
        return show(Parallax3dWallpaperService.class);
    }

    /**
     * Values are {x, y, 0}; timestamps are in nanoseconds, so 1_020_000_000 is 20 ms after
     * 1_000_000_000.
     */
    private static void send(Sensor sensor, long time, float x, float y) {
        SensorManager manager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(time).setValues(new float[]{x, y, 0}).build(), sensor);
    }

    private static Sensor addSensor(int type) {
        // Each test adds its sensor before it shows the wallpaper.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    // applyWallpaper: not the wallpaper yet, the picker opens; already it, the running one is told
    @Test
    public void applyOpensThePickerOrUpdatesTheRunningWallpaper() {
        // A plain activity is enough as the caller, because applyWallpaper starts the picker from
        // it for a result.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // true means the picker was opened, because this service is not yet the live wallpaper.
        assertTrue(Parallax3dWallpaperService.applyWallpaper(activity, "/x/a/", Parallax3dWallpaperService.typePath));
        // typePath is saved as "3D_PATH", and typeJson, further down, as "3D_JSON".
        assertEquals("3D_PATH", prefs().getParallaxWallpaperType());
        assertEquals("/x/a/", prefs().getParallaxWallpaperPath());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        // The picker intent names this service as EXTRA_LIVE_WALLPAPER_COMPONENT.
        assertEquals(new ComponentName(app(), Parallax3dWallpaperService.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Granting the permission lets the shadow WallpaperManager accept setWallpaperComponent,
        // which makes this service the current live wallpaper.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), Parallax3dWallpaperService.class));
        // The call now returns false: no picker opens, the JSON is saved, and a broadcast carries
        // the data and the type to the running service.
        assertFalse(Parallax3dWallpaperService.applyWallpaper(activity, "{}", Parallax3dWallpaperService.typeJson));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("{}", prefs().getParallaxWallpaperJson());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The last broadcast is taken because others may have been sent earlier in the test.
        Intent update = sent.get(sent.size() - 1);
        assertEquals(Parallax3dWallpaperService.updateAction, update.getAction());
        assertEquals("{}", update.getStringExtra("data"));
        assertEquals("3D_JSON", update.getStringExtra("type"));
    }

    // the wallpaper builds its layers from the saved pack folder; an update broadcast rebuilds them
    @Test
    public void buildsLayersFromSavedPackAndUpdatesByBroadcast() throws IOException {
        // pack(3) lists three images that are never created; only the number of actors is checked.
        Parallax3dWallpaperService service = parallaxWallpaper(pack(3));
        assertEquals(3, service.stage.actors.size());

        app().sendBroadcast(new Intent(Parallax3dWallpaperService.updateAction).setPackage(app().getPackageName())
                .putExtra("type", Parallax3dWallpaperService.typeJson)
                .putExtra("data", "{\"layers\":[{\"image\":\"/x/0.png\"}]}"));
        // Delivery happens on the main looper, so idling it runs the receiver; the JSON pack with
        // one layer then replaces the three layers.
        ShadowLooper.idleMainLooper();
        assertEquals(1, service.stage.actors.size());
    }

    // gravity readings (x6 per 10 ms, clamped ±40/±60, smoothed 0.8/0.2) shift layer i by its factor x 8,
    // layers past the sixth by the last factor; the sensor is off while libGDX pauses the wallpaper, and
    // the time it was hidden does not count as tilt
    @Test
    public void layersFollowGravityAndSensorStopsWhenHidden() throws IOException {
        // Only a gravity sensor is added and the gyroscope feature is left off, so the gravity
        // path is the one exercised.
        Sensor gravity = addSensor(Sensor.TYPE_GRAVITY);
        // Seven layers, one more than there are factors, so the seventh layer reaches the
        // last-factor case.
        Parallax3dWallpaperService service = parallaxWallpaper(pack(7));
        // Two readings 20 ms apart; each expected position below is the resulting offset times the
        // layer's factor times 8.
        send(gravity, 1_000_000_000L, 1, 2);
        send(gravity, 1_020_000_000L, 1, 2);
        // Index 1 has factor 3, so X is 0.24 x 3 x 8 = 5.76; the X offset of 0.24 is half the Y
        // offset of 0.48, as the readings 1 and 2 are.
        Actor back = service.stage.actors.get(1);
        assertEquals(0.24f * 3f * 8, back.getX(), 1e-3f);
        assertEquals(0.48f * 3f * 8, back.getY(), 1e-3f);
        // Index 6, the seventh layer, takes factor 1.4, the same as the sixth.
        assertEquals(0.24f * 1.4f * 8, service.stage.actors.get(6).getX(), 1e-3f);

        // An extreme reading tests the clamps: rawTilt ends at 40 and -60, opposite in sign to the
        // input on both axes.
        send(gravity, 1_040_000_000L, -1000, 1000);
        assertEquals(40f, service.rawTilt[0], 0f);
        assertEquals(-60f, service.rawTilt[1], 0f);

        // peek takes the head lifecycle listener; calling its pause and resume directly does what
        // libGDX does when the wallpaper is hidden and shown.
        LifecycleListener join = service.getLiveWallpaper().getLifecycleListeners().peek();
        join.pause();
        assertFalse(service.listening);
        // While paused, this reading has no effect and rawTilt[0] stays at 40.
        send(gravity, 1_060_000_000L, 1, 2);
        assertEquals(40f, service.rawTilt[0], 0f);
        join.resume();
        assertTrue(service.listening);
        // After resume, the first reading comes 60 s after the last one, and rawTilt[1] is still
        // expected at its clamped -60.
        send(gravity, 61_000_000_000L, 1, 2);
        assertEquals(-60f, service.rawTilt[1], 0f);
    }

    // with a gyroscope the rates add up, clamped ±6.5/±4.5, and the layers shift inversely
    @Test
    public void gyroscopeTiltIsClampedAndInverse() throws IOException {
        // Declaring the gyroscope feature and adding the sensor together make the service use the
        // gyroscope path.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
        Parallax3dWallpaperService service = parallaxWallpaper(pack(1));
        // The first event has zero rate; the second, (-50, 100), would go past the limits, so
        // rawTilt is clamped to 6.5 and -4.5, again opposite in sign to the input.
        send(gyroscope, 1_000_000_000L, 0, 0);
        send(gyroscope, 1_020_000_000L, -50, 100);
        assertEquals(6.5f, service.rawTilt[0], 0f);
        assertEquals(-4.5f, service.rawTilt[1], 0f);
        Actor front = service.stage.actors.get(0);
        // The front layer's factor is 3.4; its offsets -1.3 = 6.5 x -0.2 and -0.9 = -4.5 x -0.2,
        // one smoothing step from 0 in the opposite direction, times 3.4 x 8.
        assertEquals(-1.3f * 3.4f * 8, front.getX(), 1e-3f);
        assertEquals(-0.9f * 3.4f * 8, front.getY(), 1e-3f);
    }

    // the Box2D wallpaper takes the first 20 launcher icons; an update broadcast changes nothing
    @Test
    public void box2dWallpaperTakesTwentyIcons() throws Exception {
        // There are 25 launcher entries, five more than the scene takes, so the cap of 20 shows.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < 25; i++) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            // Each entry gets its own package name, so the 25 entries are distinct.
            info.activityInfo.packageName = "app" + i;
            info.activityInfo.name = "app" + i + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = "app" + i;
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        Box2dWallpaperService service = show(Box2dWallpaperService.class);
        Box2dApplication scene = service.wallpaper;
        // packageNames is not public, so it is read by reflection.
        Field names = Box2dApplication.class.getDeclaredField("packageNames");
        names.setAccessible(true);
        assertEquals(20, ((List<?>) names.get(scene)).size());

        // The update broadcast carries no extras; after delivery the service still holds the same
        // scene object.
        app().sendBroadcast(new Intent(Box2dWallpaperService.updateAction).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertSame(scene, service.wallpaper);
    }
}
