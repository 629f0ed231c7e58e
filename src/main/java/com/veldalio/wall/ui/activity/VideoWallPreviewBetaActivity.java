/*
 * Previews a video wallpaper while it caches, and lets the user unlock a paid one with a key, a
 * reward video, a 20-key purchase or the premium plan, then set it as the live wallpaper.
 * initViews reads the wallpaper from the intent and wires the buttons. initData starts caching and
 * playback, and onCacheProgress keeps the apply label in step with the download and records the
 * finished file. Unlock state is read through PreviewHelper, and the key count shown comes from
 * the application's cache limit value. onDestroy stops caching and releases the billing helper,
 * the ad listener and the player.
 */
package com.veldalio.wall.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.u1d62u1d62;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.ui.activity.TabActivity;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;
import com.veldalio.wall.ui.widget.VideoViewEX;

import java.io.File;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.ByteFormatter;
import unnamed.RewardListener;
import unnamed.RewardedAdLoader;
import unnamed.TypedReward;
import unnamed.VideoPlayerCallback;
import unnamed.WallpaperPrefs;

/**
 * The preview screen that remote config's "beta" mode opens: what its twin VideoWallPreviewActivity
 * does, with the apply button labelled instead of a FabButton, and no tag list, size, menu or ads
 * other than the reward video.
 */
public class VideoWallPreviewBetaActivity extends BaseActivity implements VideoPlayerCallback, RewardListener {
    private static final String TAG = "VideoWallPreviewBetaActivity";

    VideoViewEX videoView;
    ProgressBar progressBar;
    TextView apply;
    ViewGroup adContainer;
    View vip;
    View share;
    View promotion;
    TextView getCoins;
    TextView download;

    /**
     * Created in onCreate, then released and set to null in onDestroy.
     */
    BillingHelper billingManager;
    /**
     * Built when the activity is constructed and passed to every purchase started from the keys
     * dialog.
     */
    u1d62u1d62 purchaseListener = new VideoWallBetaPurchaseListener(this);
    /**
     * Loaded only for non-premium users, so it can be null. The keys dialog checks for null before
     * showing it.
     */
    RewardedAdLoader rewardedVideoAd;
    private Wallpaper wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = new BillingHelper(this, new VideoWallBetaBillingCallback(this));
        setTitle("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_beta;
    }

    @Override
    protected void initViews() {
        // Without a wallpaper extra the screen toasts and closes. initData and onDestroy check for
        // null because initViews stops early here.
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("KEY_WALLPAPER");
        if (wallpaper == null) {
            showToast("Unknow Error.");
            finish();
            return;
        }
        boolean premium = PreviewHelper.showPromotion(this, wallpaper, promotion, vip);
        refreshCoinCount();
        // Premium users are shown no key counter.
        getCoins.setVisibility(premium ? View.GONE : View.VISIBLE);
        // Opened from the key counter, the dialog can be closed with back but not by touching
        // outside.
        getCoins.setOnClickListener(v -> showKeysDialog(View.inflate(this, R.layout.get_coins_title, null),
                R.string.watch_reward_video_ad_to_get_coin, true, false));
        download.setText(ByteFormatter.formatCount(wallpaper.hot));
        download.setOnClickListener(v -> {
            if (canPlayLocally()) {
                // KEY_TITLE is the extra MyVideoFragment reads from its activity's intent to
                // scroll to the row with that title.
                startActivity(new Intent(this, TabActivity.class).putExtra("KEY_TITLE", wallpaper.title));
            } else {
                showToast(getString(R.string.video_is_downloading_pls_wait));
            }
        });
        PreviewHelper.shareOnClick(this, share);
        refreshApply();
        apply.setOnClickListener(v -> {
            if (isUnlocked()) {
                // Setting the wallpaper waits until canPlayLocally is true; until then only a
                // toast appears.
                if (canPlayLocally()) {
                    // finishSetup runs here only when setLiveWallpaper returns false.
                    if (!VideoWallpaperService.setLiveWallpaper(this, wallpaper.url)) {
                        finishSetup();
                    }
                } else {
                    showToast(getString(R.string.video_is_downloading_pls_wait));
                }
            } else if (WallpaperApplication.instance.getCacheLimit() > 0) {
                PreviewHelper.confirmSpendKey(this, this::unlockAfterReward);
            } else {
                View title = View.inflate(this, R.layout.dialog_daily_unlock_item_title, null);
                ((TextView) title.findViewById(android.support.v4.R.id.title))
                        .setText(getString(R.string.unlock_items) + getString(R.string.one_coin));
                // reward_mode is parsed as hex. The low nibble makes the dialog cancellable and
                // the next nibble allows cancelling by touching outside. Any parse failure keeps
                // 256 (0x100), where both nibbles are zero, so both are off. A value of "11" would
                // turn both on.
                int rewardMode = 256;
                try {
                    rewardMode = Integer.parseInt(WallpaperApplication.instance.getRemoteConfigString("reward_mode"), 16);
                } catch (Exception e) {
                }
                showKeysDialog(title, R.string.watch_video, (rewardMode & 0xF) > 0, (rewardMode & 0xF0) > 0);
            }
        });
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.INVISIBLE);
            // The volume is 1 or 0 from the voice setting. Looping keeps the preview playing after
            // it ends.
            float volume = WallpaperPrefs.getInstance(this).isKeyOfVoice() ? 1f : 0f;
            mp.setLooping(true);
            videoView.start();
            videoView.setVolume(volume, volume);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            // Any playback error stops the player and closes the screen. Returning true marks the
            // error as handled.
            videoView.stopPlayback();
            finish();
            return true;
        });
    }

    @Override
    protected void initData() {
        if (wallpaper == null) {
            return;
        }
        if (!AppUtils.isPremium()) {
            // Premium users never load a reward ad.
            loadRewardedAd();
        }
        String uri = wallpaper.url;
        // Caching starts for every url. Only http and https urls are then replaced with the proxy
        // url from the app component, and other urls play as they are.
        WallpaperApplication.getAppComponent().startCaching(this, uri);
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            uri = WallpaperApplication.getAppComponent().getProxyUrl(uri, true);
        }
        videoView.setVideoUri(uri);
    }

    private void loadRewardedAd() {
        String placement = WallpaperApplication.instance.getRemoteConfigString("REWARD_UNIT_PREVIEW");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplication());
        rewardedVideoAd.setListener(this);
        // An empty REWARD_UNIT_PREVIEW falls back to the fixed unit string.
        rewardedVideoAd.loadAd(TextUtils.isEmpty(placement) ? "YOUR_REWARD_AD_UNIT_ID" : placement,
                new AdRequest.Builder().build());
    }

    /** Keys dialog: watch a reward video, buy 20 keys, or the premium plan. */
    private void showKeysDialog(View title, int videoItem, boolean cancelable, boolean cancelOnTouchOutside) {
        // The click handler maps items by index: 0 is the reward video, 1 the coins_20 purchase
        // and anything else the premium plan. This order must match it.
        CharSequence[] items = {getString(videoItem), getString(R.string.buy_conis), getString(R.string.premium_plan)};
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setCancelable(cancelable)
                .setCustomTitle(title)
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        // The ad shows only once it is loaded. onRewardedVideoAdClosed loads the
                        // next one.
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        } else {
                            showToast(getString(R.string.preparing_reward_video));
                        }
                    } else if (which == 1) {
                        billingManager.purchase("coins_20", "inapp", purchaseListener);
                    } else {
                        // Request code 102 makes onActivityResult read the purchases again on
                        // return.
                        startActivityForResult(new Intent(this, BillingActivity.class), 102);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    boolean isUnlocked() {
        // True for a free wallpaper, a paid-for one, or one whose id is in UnlockTable.
        return PreviewHelper.isUnlocked(wallpaper);
    }

    /** Spends one key and records the wallpaper as unlocked. */
    void unlockAfterReward() {
        WallpaperApplication.instance.setCacheLimit(1);
        // The row is inserted only while the wallpaper is still locked, so this path adds at most
        // one row per wallpaper.
        if (!isUnlocked()) {
            PreviewHelper.recordUnlock(wallpaper);
        }
        onUnlocked();
    }

    void unlockIfPurchased() {
        // Does nothing when the screen is finishing or the wallpaper is already unlocked.
        if (!isFinishing() && !isUnlocked()) {
            onUnlocked();
        }
    }

    private void onUnlocked() {
        // Marks the model usable, then brings the key count and apply label up to date before the
        // toast.
        wallpaper.usable = true;
        refreshCoinCount();
        refreshApply();
        showToast(getString(R.string.wallpaper_unlocked));
    }

    private void refreshApply() {
        apply.setText(isUnlocked() ? R.string.set_as_wallpaper : R.string.unlock_items);
    }

    void refreshCoinCount() {
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
    }

    boolean canPlayLocally() {
        // A remote url counts only once it is fully cached. Any other url counts when Uri.parse
        // returns non-null.
        if (wallpaper.url.startsWith("http://") || wallpaper.url.startsWith("https://")) {
            return WallpaperApplication.getAppComponent().isCached(wallpaper.url);
        }
        return Uri.parse(wallpaper.url) != null;
    }

    void finishSetup() {
        showToast(getString(R.string.successfully_set_up_the_wallpaper));
        // The daily wallpaper id is stored before PreviewHelper marks setup done and returns home.
        WallpaperPrefs.getInstance(this).setDailyWallpaperId(wallpaper.id);
        PreviewHelper.finishSetup(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PreviewHelper refreshes purchases on 102 and returns true only for 101. Setup then
        // finishes unless another wallpaper is active.
        if (PreviewHelper.onActivityResult(requestCode, billingManager) && !VideoWallpaperService.isOtherWallpaperActive(this)) {
            finishSetup();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCacheProgress(File cacheFile, String url, int percentsAvailable) {
        // Below 100 percent, the apply button shows download text in place of its label.
        if (percentsAvailable < 100) {
            apply.setText("Downloading...");
            return;
        }
        // A path ending in ".download" is not recorded, and saveRecord itself skips a url it
        // already has.
        if (!cacheFile.getAbsolutePath().endsWith(".download")) {
            PreviewHelper.saveRecord(wallpaper, url, cacheFile.getAbsolutePath(), cacheFile.length());
        }
        // Once complete, the label goes back to unlock or set-as-wallpaper.
        refreshApply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if the player was already past preparation.
        if (videoView.isInPlaybackState()) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Caching is stopped only when initViews read a wallpaper.
        if (wallpaper != null) {
            WallpaperApplication.getAppComponent().stopCaching(this, wallpaper.url);
        }
        PreviewHelper.release(billingManager);
        billingManager = null;
        // Clearing the listener stops the ad from calling back into this activity after it is
        // destroyed.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setListener(null);
            rewardedVideoAd = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onRewarded(TypedReward reward) {
        // The key count is refreshed, and a still-locked wallpaper is then unlocked through
        // unlockAfterReward.
        WallpaperApplication.instance.setColumnCount(1);
        refreshCoinCount();
        if (!isUnlocked()) {
            unlockAfterReward();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showToast(getString(R.string.load_reward_video_failed));
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A closed ad has been used, so a new one is loaded for the next watch.
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
}
