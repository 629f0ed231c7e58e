package com.veldalio.wall.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.UnlockTable;
import com.veldalio.wall.dao.UnlockTableDao;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.Parallax3dWallpaperService;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.ByteFormatter;
import unnamed.DisplayUtils;
import unnamed.DownloadManager2;
import unnamed.DownloadRequest;
import unnamed.EventBus;
import unnamed.Parallax3dStage;
import unnamed.QueryBuilder;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;

/**
 * The parallax preview that remote config's "beta" mode opens: ParallaxWallPreviewActivity's jobs
 * with a labelled apply button in place of the FabButton, and no tag list or size.
 */
public class ParallaxWallPreviewBetaActivity extends BaseWallpaperActivity {
    TextView apply;
    AppCompatImageView cover;
    View vip;
    View cart;
    ProgressBar progress;
    View share;
    TextView download;
    TextView getCoins;

    BillingHelper purchaseHelper;
    long lastTime;
    float[] gravity = new float[]{0, 0, 0, 0};
    float[] rotation = new float[]{0, 0, 0, 0};

    Wallpaper wallpaper;
    Parallax3dStage stage;
    /** The unzipped pack folder, set once loaded. */
    String resPath;
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallax_beta;
    }

    @Override
    protected void initListeners() {
        share.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName()
                        + "&referrer=utm_source%3DWallpaperGeek%26utm_medium%3Dpreview")));
        getCoins.setOnClickListener(v -> showKeysDialog());
        apply.setOnClickListener(v -> {
            if (!isUnlocked()) {
                unlockOrBuy();
            } else if (resPath == null) {
                showMessage("Downloading...");
            } else if (!Parallax3dWallpaperService.applyWallpaper(this, resPath, Parallax3dWallpaperService.typePath)) {
                finishSetup();
            }
        });
    }

    @Override
    protected ActivityDelegate createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("KEY_WALLPAPER");
        if (wallpaper == null) {
            showMessage("Unknow Error.");
            finish();
            return;
        }
        purchaseHelper = new BillingHelper(this, new ParallaxBetaPurchaseQueryListener(this));
        if (TextUtils.isEmpty(wallpaper.adLink)) {
            wallpaper.adLink = WallpaperApplication.instance.getRemoteConfigString("adLink");
        }
        boolean premium = AppUtils.isPremium();
        boolean hasAd = wallpaper.ad != null || !TextUtils.isEmpty(wallpaper.adLink);
        cart.setVisibility(hasAd && !premium ? View.VISIBLE : View.GONE);
        cart.setOnClickListener(v -> DisplayUtils.openUrl(getApplication(),
                wallpaper.ad != null ? wallpaper.ad.trackUrl : wallpaper.adLink));
        vip.setVisibility(wallpaper.price > 0 ? View.VISIBLE : View.INVISIBLE);
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
        getCoins.setVisibility(premium ? View.GONE : View.VISIBLE);
        download.setText(ByteFormatter.formatCount(wallpaper.hot));
        apply.setText(isUnlocked() ? R.string.set_as_wallpaper : R.string.unlock_items);

        stage = new Parallax3dStage(this, null);
        ((ViewGroup) findViewById(R.id.graphics)).addView(initializeForView(stage, new AndroidApplicationConfiguration()));
        addLifecycleListener(new ParallaxBetaLifecycleListener(this));

        // Like the live wallpaper: the gyroscope where there is one, else the gravity sensor.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorListener = new ParallaxBetaDriftListener(this);
        } else {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorListener = new ParallaxBetaTiltListener(this);
        }

        // The listener cuts the path at its last dot, so it must end in an extension.
        DownloadRequest request = DownloadManager2.getInstance().createRequest(wallpaper.url);
        request.setDestination(new File(WallpaperApplication.instance.cacheDir, "parallax_" + wallpaper.id + ".zip").getAbsolutePath(), false);
        request.setListener(new ParallaxBetaDownloadListener(this));
        request.start();
    }

    /** True when the wallpaper is free, paid for, or its id is in UnlockTable. */
    boolean isUnlocked() {
        if (!wallpaper.needPay()) {
            return true;
        }
        QueryBuilder<UnlockTable> builder = DatabaseMaster.instance().getUnlockTableDao().queryBuilder();
        builder.where(UnlockTableDao.Properties.Wid.ʻ(wallpaper.id));
        List<UnlockTable> list = builder.ʼ();
        return list != null && list.size() > 0;
    }

    /** The unlock for a paid user: never spends a key. */
    void onUnlocked() {
        if (!isFinishing() && !isUnlocked()) {
            showUnlocked();
        }
    }

    private void showUnlocked() {
        wallpaper.usable = true;
        apply.setText(R.string.set_as_wallpaper);
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
        showMessage(getString(R.string.wallpaper_unlocked));
    }

    /** With keys left, asks to spend one; otherwise offers to buy keys or the premium plan. */
    private void unlockOrBuy() {
        if (WallpaperApplication.instance.getCacheLimit() > 0) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                    .setCancelable(false)
                    .setCustomTitle(View.inflate(this, R.layout.dialog_unlock_item_title, null))
                    .setPositiveButton(R.string.ok, (dialog, which) -> spendKey())
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            showKeysDialog();
        }
    }

    private void spendKey() {
        WallpaperApplication.instance.setCacheLimit(1);
        UnlockTable table = new UnlockTable();
        table.setWid(wallpaper.id);
        DatabaseMaster.instance().getUnlockTableDao().insert(table);
        showUnlocked();
    }

    private void showKeysDialog() {
        CharSequence[] items = {getString(R.string.buy_conis), getString(R.string.premium_plan)};
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setCustomTitle(View.inflate(this, R.layout.get_coins_title, null))
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        purchaseHelper.purchase("coins_20", "inapp", new ParallaxBetaPurchaseUpdateListener(this));
                    } else {
                        startActivityForResult(new Intent(this, BillingActivity.class), 102);
                    }
                })
                .show();
    }

    void saveWallpaperRecord(DownloadRequest request) {
        if (WallpaperRepository.getInstance().findByUrl(wallpaper.url) == null) {
            com.veldalio.wall.dao.Wallpaper wp = new com.veldalio.wall.dao.Wallpaper();
            wp.setWId(wallpaper.id);
            wp.setTitle(wallpaper.title);
            wp.setCover(wallpaper.cover);
            wp.setUrl(wallpaper.url);
            wp.setPath(request.getPath());
            wp.setHot(wallpaper.hot);
            wp.setSize(new File(request.getPath()).length());
            wp.setTags(wallpaper.tag == null ? "" : TextUtils.join(",", wallpaper.tag));
            wp.setPrice(wallpaper.price);
            wp.setType(wallpaper.type);
            wp.setSku(wallpaper.sku);
            wp.setCreateTime(new Date());
            WallpaperRepository.getInstance().insert(wp);
        }
    }

    void loadParallaxResource(String folder) {
        resPath = folder;
        stage.update(folder, Parallax3dWallpaperService.typePath);
        cover.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    void shiftLayers() {
        stage.shift(rotation[1], rotation[0]);
    }

    void shiftLayersBack() {
        stage.shift(-rotation[0], rotation[1]);
    }

    void finishSetup() {
        showMessage(getString(R.string.successfully_set_up_the_wallpaper));
        WallpaperPrefs.getInstance(this).markFirstSetupDone(true);
        DisplayUtils.returnToHome(this);
        WallpaperPrefs.getInstance(this).incrementWallpaperSetTimes();
        EventBus.getDefault().post(new AppEvent(10));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (!Parallax3dWallpaperService.isNotActiveWallpaper(this)) {
                finishSetup();
            }
        } else if (requestCode == 102) {
            if (purchaseHelper != null && purchaseHelper.getState() == 0) {
                purchaseHelper.refreshPurchases();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (purchaseHelper != null) {
            purchaseHelper.release();
            purchaseHelper = null;
        }
        super.onDestroy();
    }
}
