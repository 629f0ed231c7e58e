/*
 * Base for the parallax preview screens. initViews reads the wallpaper from the intent, sets up
 * billing and the screen's views, embeds a libGDX view drawing Parallax3dStage, picks a sensor,
 * and starts downloading the pack as a zip into the cache. loadResource stores the unzipped folder
 * in resPath and replaces the cover and progress with the stage. applyOrUnlock then runs the
 * unlock flow, asks the user to wait while resPath is null, or applies the pack through
 * Parallax3dWallpaperService. The sensor listener is registered in onResume and unregistered in
 * onPause.
 */
package com.veldalio.wall.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.AppCompatImageView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.u1d62u1d62;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.Parallax3dWallpaperService;

import java.io.File;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.BillingHelper;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.Parallax3dStage;
import unnamed.SimpleDownloadListener;

/**
 * The two parallax previews: download the pack, show the layers moving with the tilt in a libGDX
 * view, unlock it as the video preview does and apply it through Parallax3dWallpaperService. A
 * screen adds its own apply button, billing helper and listeners.
 */
abstract class BaseParallaxPreviewActivity extends BaseWallpaperActivity {
    /**
     * These views are used here but never assigned here, so they must be set before initListeners
     * and initViews run.
     */
    AppCompatImageView cover;
    View vip;
    View promotion;
    ProgressBar progress;
    View share;
    TextView download;
    TextView getCoins;

    /**
     * Read from the intent in initViews. Unlocking sets its usable flag in place.
     */
    Wallpaper wallpaper;
    Parallax3dStage stage;
    /** The unzipped pack folder, set once loaded. */
    String resPath;
    /**
     * Set in initViews and used only by onResume and onPause.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    /** Creates the screen's billing helper. */
    abstract void createBilling();

    /**
     * Used for coin purchases and passed to PreviewHelper when an activity result arrives.
     */
    abstract BillingHelper billing();

    abstract u1d62u1d62 purchaseListener();

    /** Sets the screen's own views: the apply button's state and what only it shows. */
    abstract void showWallpaper();

    /**
     * Called by showUnlocked after usable is set, so the screen's button can reflect the unlocked
     * state.
     */
    abstract void showUnlockedButton();

    abstract LifecycleListener lifecycleListener();

    /**
     * gyroscope is true when the device has that sensor, so the listener knows which sensor it is
     * fed by.
     */
    abstract SensorEventListener sensorListener(boolean gyroscope);

    abstract SimpleDownloadListener downloadListener();

    @Override
    protected void initListeners() {
        PreviewHelper.shareOnClick(this, share);
        // getCoins both shows the key count and opens the buy dialog.
        getCoins.setOnClickListener(v -> showKeysDialog());
    }

    /**
     * Three cases: locked starts the unlock flow; unlocked but with no folder yet shows a message;
     * otherwise the pack is applied. finishSetup runs only when applyWallpaper returns false.
     */
    void applyOrUnlock() {
        if (!isUnlocked()) {
            unlockOrBuy();
        } else if (resPath == null) {
            showMessage("Downloading...");
        } else if (!Parallax3dWallpaperService.applyWallpaper(this, resPath, Parallax3dWallpaperService.typePath)) {
            finishSetup();
        }
    }

    @Override
    protected ActivityDelegate createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("KEY_WALLPAPER");
        // Returning here skips all later setup, including the stage, the sensor and the download.
        if (wallpaper == null) {
            showMessage("Unknow Error.");
            finish();
            return;
        }
        // Runs before the views and the download so that billing() is ready for any dialog.
        createBilling();
        boolean premium = PreviewHelper.showPromotion(this, wallpaper, promotion, vip);
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
        // Premium users see no key counter.
        getCoins.setVisibility(premium ? View.GONE : View.VISIBLE);
        showWallpaper();

        stage = new Parallax3dStage(this, null);
        ((ViewGroup) findViewById(R.id.graphics)).addView(initializeForView(stage, new AndroidApplicationConfiguration()));
        addLifecycleListener(lifecycleListener());

        // Like the live wallpaper: the gyroscope where there is one, else the gravity sensor.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        boolean gyroscope = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
        sensor = sensorManager.getDefaultSensor(gyroscope ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_GRAVITY);
        sensorListener = sensorListener(gyroscope);

        // The listener cuts the path at its last dot, so it must end in an extension.
        DownloadRequest request = DownloadManager.getInstance().createRequest(wallpaper.url);
        // Example: id 42 saves to cacheDir/parallax_42.zip.
        request.setDestination(new File(WallpaperApplication.instance.cacheDir, "parallax_" + wallpaper.id + ".zip").getAbsolutePath(), false);
        request.setListener(downloadListener());
        request.start();
    }

    boolean isUnlocked() {
        return PreviewHelper.isUnlocked(wallpaper);
    }

    /** The unlock for a paid user: never spends a key. */
    void unlockWallpaper() {
        // Skipped while finishing or when already unlocked, so the unlocked message shows only
        // once.
        if (!isFinishing() && !isUnlocked()) {
            showUnlocked();
        }
    }

    private void showUnlocked() {
        // Set first because showUnlockedButton and isUnlocked read this flag.
        wallpaper.usable = true;
        showUnlockedButton();
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
        showMessage(getString(R.string.wallpaper_unlocked));
    }

    /** With keys left, asks to spend one; otherwise offers to buy keys or the premium plan. */
    private void unlockOrBuy() {
        // Any count above zero offers to spend a key; zero or less opens the buy dialog.
        if (WallpaperApplication.instance.getCacheLimit() > 0) {
            PreviewHelper.confirmSpendKey(this, this::spendKey);
        } else {
            showKeysDialog();
        }
    }

    private void spendKey() {
        // The key store call and the recorded unlock both happen before the screen shows the
        // wallpaper as unlocked.
        WallpaperApplication.instance.setCacheLimit(1);
        PreviewHelper.recordUnlock(wallpaper);
        showUnlocked();
    }

    private void showKeysDialog() {
        CharSequence[] items = {getString(R.string.buy_conis), getString(R.string.premium_plan)};
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setCustomTitle(View.inflate(this, R.layout.get_coins_title, null))
                .setItems(items, (dialog, which) -> {
                    // Item 0 buys the in-app product coins_20. Item 1 opens BillingActivity with
                    // request code 102, whose result comes back through onActivityResult.
                    if (which == 0) {
                        billing().purchase("coins_20", "inapp", purchaseListener());
                    } else {
                        startActivityForResult(new Intent(this, BillingActivity.class), 102);
                    }
                })
                .show();
    }

    void saveWallpaperRecord(DownloadRequest request) {
        // The size is read from the file on disk at the time of this call.
        PreviewHelper.saveRecord(wallpaper, wallpaper.url, request.getPath(), new File(request.getPath()).length());
    }

    void loadResource(String folder) {
        // Setting resPath is what lets applyOrUnlock apply the pack instead of asking the user to
        // wait.
        resPath = folder;
        stage.update(folder, Parallax3dWallpaperService.typePath);
        cover.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    /** Moves the layers by the smoothed offsets, the axes crossed. */
    void shift(float[] offsets) {
        // Example: offsets {2, 5} call stage.shift(5, 2).
        stage.shift(offsets[1], offsets[0]);
    }

    void shiftBack(float[] offsets) {
        // Example: offsets {2, 5} call stage.shift(-2, 5); the axes stay in order and the first is
        // negated.
        stage.shift(-offsets[0], offsets[1]);
    }

    void finishSetup() {
        showMessage(getString(R.string.successfully_set_up_the_wallpaper));
        PreviewHelper.finishSetup(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finishSetup runs only when PreviewHelper accepts the result and this service is the
        // active wallpaper.
        if (PreviewHelper.onActivityResult(requestCode, billing()) && !Parallax3dWallpaperService.isNotActiveWallpaper(this)) {
            finishSetup();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered at game rate while visible; onPause unregisters it before calling super.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }
}
