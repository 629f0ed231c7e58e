/*
 * Tests the libGDX preview screens, ParallaxWallPreviewActivity, its beta variant and
 * BoxPreviewActivity, with the same graphics shadow as the wallpaper tests and ServerRule's local
 * server serving the pack zips. wallpaper() builds a parallax Wallpaper whose URL points at that
 * server, and open() creates and resumes a preview with it under KEY_WALLPAPER. Tests that need
 * the pack then await resPath, the unzipped folder, before checking layers, sensors, unlock and
 * apply. Purchases seeded in BillingClient decide whether unlocking a priced pack spends a key,
 * and activate() makes a service the current wallpaper so that the apply flows can finish.
 */
package com.veldalio.wall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.Box2dWallpaperService;
import com.veldalio.wall.service.ShadowAndroidGraphics;

import net.veldalio.geek.wallpapers.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;
import unnamed.Box2dApplication;
import unnamed.ServerRule;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GdxPreviewTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static WallpaperApplication app() {
        return WallpaperApplication.instance;
    }

    private Wallpaper wallpaper(int id, int price) {
        Wallpaper w = new Wallpaper();
        w.id = id;
        w.type = "parallax";
        w.price = price;
        w.url = rule.server.url() + "/media/" + id + ".zip";
        w.tag = new ArrayList<>(Collections.singletonList("3D"));
        return w;
    }

    private <T extends Activity> T open(Class<T> type, Wallpaper w) {
        // Only create and resume are driven; the tests idle the looper or await the server
        // themselves.
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtra("KEY_WALLPAPER", w)).create().resume().get();
    }

    private static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    private static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    private static void send(Sensor sensor, long time, float x, float y) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(time).setValues(new float[]{x, y, 0}).build(), sensor);
    }

    private static void activate(Class<?> service) {
        // The permission lets the shadow WallpaperManager accept the component, so the service
        // counts as active when the picker result comes back.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), service));
    }

    private static float fabProgress(ParallaxWallPreviewActivity a) throws Exception {
        // FabButton keeps its progress in a float field that is not public, so it is read by
        // reflection.
        Field progress = FabButton.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(a.fab);
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchases();
    }

    // the pack downloads, is recorded, unzipped into a folder beside the zip and its layers loaded
    @Test
    public void downloadsUnzipsAndLoadsThePack() throws Exception {
        // Price 0, so no unlock step stands between the download and the loading of layers.
        ParallaxWallPreviewActivity a = open(ParallaxWallPreviewActivity.class, wallpaper(9, 0));
        // The listener is called directly: 50 of 100 sets the button to 50.
        new ParallaxDownloadListener(a).onProgress(null, 50, 100);
        assertEquals(50f, fabProgress(a), 0f);
        // resPath is set once the pack has been downloaded and unzipped, and the progress then
        // reads 100.
        ServerRule.await(() -> a.resPath != null);
        assertEquals(100f, fabProgress(a), 0f);
        File zip = new File(app().cacheDir, "parallax_9.zip");
        // The zip is stored as parallax_<id>.zip in the app cache dir, and the folder is the same
        // path with ".zip" replaced by a separator; for id 9 that is .../parallax_9/.
        assertEquals(zip.getPath().replace(".zip", File.separator), a.resPath);
        assertTrue(new File(a.resPath, "pack.json").isFile());
        assertTrue(new File(a.resPath, "layer2.png").isFile());
        // The served pack gives three actors.
        assertEquals(3, a.stage.actors.size());
        assertEquals(View.GONE, a.cover.getVisibility());
        // The repository maps the wallpaper URL to the zip file, which records the download.
        assertEquals(zip.getPath(), WallpaperRepository.getInstance().findByUrl(a.wallpaper.url).getPath());
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
    }

    // the beta: "Downloading..." while it downloads, then what the button does: unlock a priced pack
    @Test
    public void betaLabelsTheDownloadThenTheUnlock() throws Exception {
        // Price 1, so once the pack is loaded the button shows the unlock label.
        ParallaxWallPreviewBetaActivity a = open(ParallaxWallPreviewBetaActivity.class, wallpaper(10, 1));
        new ParallaxBetaDownloadListener(a).onProgress(null, 50, 100);
        // In the beta, progress is shown in the apply button's text.
        assertEquals("Downloading...", a.apply.getText().toString());
        ServerRule.await(() -> a.resPath != null);
        assertEquals(app().getString(R.string.unlock_items), a.apply.getText().toString());
        assertEquals(3, a.stage.actors.size());
    }

    // without a gyroscope the gravity sensor drives the layers: per event, smoothed, clamped ±40/±60
    @Test
    public void layersShiftWithGravity() throws Exception {
        Sensor gravity = addSensor(Sensor.TYPE_GRAVITY);
        ParallaxWallPreviewActivity a = open(ParallaxWallPreviewActivity.class, wallpaper(9, 0));
        ServerRule.await(() -> a.resPath != null);
        Actor front = a.stage.actors.get(0);
        send(gravity, 1_000_000_000L, 1, 2);
        send(gravity, 1_020_000_000L, 1, 2);
        // After two readings the target is 2.4 and the offset is 0.48, one smoothing step from 0
        // (0.2 x 2.4); the front layer's Y is 0.48 x 3.4 x 8, and its X uses half that offset.
        assertEquals(2.4f, a.targetOffsets[0], 1e-4f);
        assertEquals(0.48f, a.offsets[0], 1e-4f);
        assertEquals(0.24f * 3.4f * 8, front.getX(), 1e-3f);
        assertEquals(0.48f * 3.4f * 8, front.getY(), 1e-3f);

        send(gravity, 1_040_000_000L, 1000, -1000);
        // The clamped targets are -40 and 60, and offsets[0] becomes 0.8 x 0.48 + 0.2 x -40 =
        // 0.384 - 8 = -7.616.
        assertEquals(-40f, a.targetOffsets[0], 0f);
        assertEquals(60f, a.targetOffsets[1], 0f);
        assertEquals(0.48f * 0.8f - 8f, a.offsets[0], 1e-4f);
    }

    // the beta: a gyroscope's rates add up, clamped ±6.5/±4.5, and the layers shift the other way
    @Test
    public void betaLayersDriftWithGyroscope() throws Exception {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
        ParallaxWallPreviewBetaActivity a = open(ParallaxWallPreviewBetaActivity.class, wallpaper(9, 0));
        ServerRule.await(() -> a.resPath != null);
        send(gyroscope, 1_000_000_000L, 0, 10);
        send(gyroscope, 1_020_000_000L, 0, 10);
        send(gyroscope, 1_040_000_000L, 0, 100);
        // The added rates would pass the limit, so the target is held at 6.5.
        assertEquals(6.5f, a.targetOffsets[0], 0f);
        // One smoothing step per event: after the second event the offset is 0.2 x 2 = 0.4, and
        // after the third it is 0.4 x 0.8 + 0.2 x 6.5 = 1.62.
        assertEquals(2 * 0.2f * 0.8f + 6.5f * 0.2f, a.offsets[0], 1e-4f);
        // The front layer moves opposite to the offset, scaled by 3.4 x 8.
        assertEquals(-a.offsets[0] * 3.4f * 8, a.stage.actors.get(0).getX(), 1e-3f);
    }

    // a purchase found by the billing query unlocks without a key; with no purchase a key is spent
    @Test
    public void paidUnlockSpendsNoKey() {
        // Two keys are added; after the paid unlock the count still reads 2.
        WallpaperPrefs.getInstance(app()).increaseWallKeys(2);
        BillingClient.addPurchase("premium_one_month", 1);
        ParallaxWallPreviewActivity paid = open(ParallaxWallPreviewActivity.class, wallpaper(10, 1));
        // Idling runs the billing query before the unlock is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(paid.isUnlocked());
        assertEquals(2, app().getCacheLimit());

        BillingClient.clearPurchases();
        ParallaxWallPreviewActivity a = open(ParallaxWallPreviewActivity.class, wallpaper(10, 1));
        ShadowLooper.idleMainLooper();
        assertFalse(a.isUnlocked());
        // The fab asks for confirmation, and the dialog's positive button spends one key and
        // records one unlock row.
        a.fab.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isUnlocked());
        assertEquals(1, app().getCacheLimit());
        assertEquals(1, DatabaseMaster.instance().getUnlockTableDao().queryBuilder().list().size());
    }

    // from the beta preview: apply opens the picker; back with the wallpaper active, setup ends
    @Test
    public void betaAppliesTheLoadedPack() throws Exception {
        ParallaxWallPreviewBetaActivity a = open(ParallaxWallPreviewBetaActivity.class, wallpaper(9, 0));
        ServerRule.await(() -> a.resPath != null);
        // Apply saves resPath as the parallax path and opens the picker with request code 101.
        a.apply.performClick();
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(a.resPath, WallpaperPrefs.getInstance(app()).getParallaxWallpaperPath());

        activate(com.veldalio.wall.service.Parallax3dWallpaperService.class);
        // The result is delivered by hand; with the wallpaper active, the set count becomes 1 and
        // the home screen is started.
        a.onActivityResult(101, Activity.RESULT_OK, null);
        assertEquals(1, WallpaperPrefs.getInstance(app()).getWallpaperSetTimes());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(a).getNextStartedActivity().getCategories().iterator().next());
    }

    // the Tab drawer's box2d asks for storage (refused: a toast); granted, it opens the Box2D
    // preview with its libGDX view inside its layout, running the icons scene
    @Test
    public void boxPreviewRunsTheIconsScene() {
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        MenuItem box2d = ((NavigationView) tab.findViewById(R.id.nav_view)).getMenu().findItem(R.id.box2d);
        // Choosing box2d asks for storage through a fragment tagged "PermissionRequest".
        tab.onNavigationItemSelected(box2d);
        ShadowLooper.idleMainLooper();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The refusal is delivered directly to that fragment, with request code 42.
        tab.getSupportFragmentManager().findFragmentByTag("PermissionRequest")
                .onRequestPermissionsResult(42, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.pls_grant_permission), ShadowToast.getTextOfLatestToast());
        // The permission request itself shows up as a started ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(tab).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(storage);
        // Once the permission is granted, choosing box2d starts the preview, and that started
        // intent is used to build it.
        tab.onNavigationItemSelected(box2d);
        BoxPreviewActivity a = Robolectric.buildActivity(BoxPreviewActivity.class, shadowOf(tab).getNextStartedActivity()).create().get();
        // The libGDX view is the first child of R.id.graphics.
        assertTrue(((ViewGroup) a.findViewById(R.id.graphics)).getChildAt(0) instanceof GLSurfaceView);
        assertTrue(a.getApplicationListener() instanceof Box2dApplication);
    }

    // apply opens the picker and the preview stays; it closes once the wallpaper is active
    @Test
    public void boxPreviewAppliesTheWallpaper() {
        // Only create is driven, and no wallpaper extra is given to the Box2D preview.
        BoxPreviewActivity a = Robolectric.buildActivity(BoxPreviewActivity.class).create().get();
        a.fab.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(new ComponentName(app(), Box2dWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Opening the picker alone does not finish the preview.
        assertFalse(a.isFinishing());
        activate(Box2dWallpaperService.class);
        // With the Box2D service active, the picker result closes the preview.
        a.onActivityResult(101, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        BoxPreviewActivity b = Robolectric.buildActivity(BoxPreviewActivity.class).create().get();
        // The service is still active from above, so apply finishes the preview at once and sends
        // the update broadcast, which is the last one recorded.
        b.apply.performClick();
        assertTrue(b.isFinishing());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals(Box2dWallpaperService.updateAction, sent.get(sent.size() - 1).getAction());
    }
}
