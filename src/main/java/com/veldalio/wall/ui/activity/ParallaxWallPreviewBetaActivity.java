/*
 * Fills in the same BaseParallaxPreviewActivity hooks as ParallaxWallPreviewActivity, with a text
 * button in place of the FabButton. createBilling stores the helper that billing() returns, and
 * onDestroy releases and clears it. The sensor listeners chosen by sensorListener write the
 * timestamp and offset fields here, then call shiftLayers or shiftLayersBack. The button's label
 * switches between unlock and set-as-wallpaper as the unlock state changes.
 */
package com.veldalio.wall.ui.activity;

import android.hardware.SensorEventListener;
import android.widget.TextView;

import com.android.billingclient.api.u1d62u1d62;
import com.badlogic.gdx.LifecycleListener;

import net.veldalio.geek.wallpapers.R;

import unnamed.BillingHelper;
import unnamed.ByteFormatter;
import unnamed.SimpleDownloadListener;

/**
 * The parallax preview that remote config's "beta" mode opens: what ParallaxWallPreviewActivity
 * does, with a labelled apply button in place of the FabButton, and no tag list or size.
 */
public class ParallaxWallPreviewBetaActivity extends BaseParallaxPreviewActivity {
    TextView apply;

    BillingHelper purchaseHelper;
    /**
     * Zero until the first sensor event, so the first event only seeds the clock. Of the four
     * offset slots, only indices 0 and 1 are used.
     */
    long lastTimestamp;
    float[] targetOffsets = new float[]{0, 0, 0, 0};
    float[] offsets = new float[]{0, 0, 0, 0};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallax_beta;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The button only forwards to the base class, which decides whether to apply or to unlock.
        apply.setOnClickListener(v -> applyOrUnlock());
    }

    @Override
    void createBilling() {
        purchaseHelper = new BillingHelper(this, new ParallaxBetaPurchaseQueryListener(this));
    }

    @Override
    BillingHelper billing() {
        return purchaseHelper;
    }

    @Override
    u1d62u1d62 purchaseListener() {
        return new ParallaxBetaPurchaseUpdateListener(this);
    }

    @Override
    void showWallpaper() {
        download.setText(ByteFormatter.formatCount(wallpaper.hot));
        // The label is chosen each time the wallpaper is shown, so it matches the unlock state
        // read at that moment.
        apply.setText(isUnlocked() ? R.string.set_as_wallpaper : R.string.unlock_items);
    }

    @Override
    void showUnlockedButton() {
        // Only the label changes here, with no progress shown.
        apply.setText(R.string.set_as_wallpaper);
    }

    @Override
    LifecycleListener lifecycleListener() {
        return new ParallaxBetaLifecycleListener(this);
    }

    @Override
    SensorEventListener sensorListener(boolean gyroscope) {
        // Each listener is built with this activity, because each one writes its offset fields
        // directly.
        return gyroscope ? new ParallaxBetaDriftListener(this) : new ParallaxBetaTiltListener(this);
    }

    @Override
    SimpleDownloadListener downloadListener() {
        return new ParallaxBetaDownloadListener(this);
    }

    /** The unlock for a paid user: never spends a key. */
    void onUnlocked() {
        // This goes straight to the base unlock, with no confirm dialog and no unlock record
        // written here.
        unlockWallpaper();
    }

    void shiftLayers() {
        shift(offsets);
    }

    void shiftLayersBack() {
        shiftBack(offsets);
    }

    @Override
    protected void onDestroy() {
        // The release runs before super.onDestroy, and the field is cleared so billing() returns
        // null afterwards.
        PreviewHelper.release(purchaseHelper);
        purchaseHelper = null;
        super.onDestroy();
    }
}
