/*
 * Previews a parallax wallpaper by filling in the hooks of BaseParallaxPreviewActivity: its
 * layout, its billing helper and its purchase, lifecycle, sensor and download listeners, and the
 * way the wallpaper is shown. The sensor listener it hands out writes lastTimestamp, targetOffsets
 * and offsets directly, then calls shiftLayers or shiftLayersBack, which pass the smoothed offsets
 * on to the base class. The FabButton's icon pair shows whether the wallpaper is unlocked, and a
 * tap on it goes to applyOrUnlock. createBilling makes the helper that billing() returns, and
 * onDestroy releases and clears it.
 */
package com.veldalio.wall.ui.activity;

import android.hardware.SensorEventListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.u1d62u1d62;
import com.badlogic.gdx.LifecycleListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.veldalio.wall.model.Tag;

import mbanje.kurt.fabbutton.FabButton;
import net.veldalio.geek.wallpapers.R;

import unnamed.BillingHelper;
import unnamed.ByteFormatter;
import unnamed.SearchItem;
import unnamed.SimpleDownloadListener;
import unnamed.TagAdapter;

/** Preview of a parallax wallpaper with a progress FabButton, the size and the tag list. */
public class ParallaxWallPreviewActivity extends BaseParallaxPreviewActivity {
    FabButton fab;
    RecyclerView recyclerView;
    TextView size;

    BillingHelper billingHelper;
    /**
     * Nanosecond time of the last sensor event. It is zero until the first event, which the
     * listeners use to skip their first integration step.
     */
    long lastTimestamp;
    /**
     * There are four slots, but the sensor listeners write and read only indices 0 and 1.
     */
    float[] targetOffsets = new float[]{0, 0, 0, 0};
    float[] offsets = new float[]{0, 0, 0, 0};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallax;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        fab.setOnClickListener(v -> applyOrUnlock());
    }

    @Override
    void createBilling() {
        billingHelper = new BillingHelper(this, new ParallaxPurchaseQueryListener(this));
    }

    @Override
    BillingHelper billing() {
        return billingHelper;
    }

    @Override
    u1d62u1d62 purchaseListener() {
        return new ParallaxPurchaseUpdateListener(this);
    }

    @Override
    void showWallpaper() {
        // A size of zero or less hides the label, though its text is still set from that size.
        size.setVisibility(wallpaper.size > 0 ? View.VISIBLE : View.GONE);
        size.setText(ByteFormatter.formatSize(wallpaper.size));
        download.setText(ByteFormatter.formatCount(wallpaper.hot));
        // A locked wallpaper shows the lock icon for both of the FabButton's icons, so nothing
        // changes when progress completes.
        if (isUnlocked()) {
            fab.setIcon(R.drawable.ic_fab_play, R.drawable.ic_fab_complete);
        } else {
            fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_lock_pic);
        }

        recyclerView.setLayoutManager(new FlexboxLayoutManager(getApplication()));
        TagAdapter tagAdapter = new TagAdapter();
        // A wallpaper with no tag list gets an empty adapter. Otherwise each tag becomes a search
        // item of kind 2.
        if (wallpaper.tag != null) {
            for (String tag : wallpaper.tag) {
                tagAdapter.addData(new SearchItem(2, new Tag(tag)));
            }
        }
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    void showUnlockedButton() {
        fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_fab_complete);
        // Full progress with the complete icon shows the unlock as finished.
        fab.setProgress(100f);
    }

    @Override
    LifecycleListener lifecycleListener() {
        return new ParallaxLifecycleListener(this);
    }

    @Override
    SensorEventListener sensorListener(boolean gyroscope) {
        // With a gyroscope, the drift listener adds rotation over time and calls shiftLayersBack.
        // Without one, the tilt listener sets targets from each gravity reading and calls
        // shiftLayers.
        return gyroscope ? new ParallaxDriftListener(this) : new ParallaxTiltListener(this);
    }

    @Override
    SimpleDownloadListener downloadListener() {
        return new ParallaxDownloadListener(this);
    }

    void shiftLayers() {
        shift(offsets);
    }

    void shiftLayersBack() {
        shiftBack(offsets);
    }

    @Override
    protected void onDestroy() {
        // The release runs before super.onDestroy. PreviewHelper.release skips a null helper, so
        // this holds even if createBilling never ran.
        PreviewHelper.release(billingHelper);
        billingHelper = null;
        super.onDestroy();
    }
}
