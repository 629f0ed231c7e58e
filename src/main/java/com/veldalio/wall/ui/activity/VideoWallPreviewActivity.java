/*
 * Shows a full-screen looping preview of one video wallpaper and lets the user apply it as a live
 * wallpaper. Paid items go through an unlock flow: a coin, a rewarded video, buying coins or a
 * premium plan. Unlocks are recorded per wallpaper id in the unlock table. initViews resolves the
 * wallpaper from the intent and wires the views. initData then loads ads, starts proxy caching and
 * fills the tag list. Cache progress drives the fab, and ad and billing callbacks feed coins and
 * unlocks back into the same state.
 */
package com.veldalio.wall.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.u1d62u1d62;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.ui.activity.TabActivity;
import com.veldalio.wall.ElasticInterpolator;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.UnlockTable;
import com.veldalio.wall.dao.UnlockTableDao;
import com.veldalio.wall.model.Tag;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;
import com.veldalio.wall.ui.widget.VideoViewEX;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.ActivityPresenter;
import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.Decoder;
import unnamed.EventBus;
import unnamed.ByteFormatter;
import unnamed.InterstitialAdHelper;
import unnamed.QueryBuilder;
import unnamed.RewardedAdLoader;
import unnamed.RewardListener;
import unnamed.TagAdapter;
import unnamed.TypedReward;
import unnamed.UriResolver;
import unnamed.VideoPlayerCallback;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.SearchItem;

public class VideoWallPreviewActivity extends BaseActivity
        implements VideoPlayerCallback, View.OnClickListener, RewardListener, InterstitialAdHelper.Listener {
    /**
     * Log tag for every Logger call in this activity.
     */
    private static final String TAG = "VideoWallPreviewActivity";

    VideoViewEX videoView;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView download;
    TextView size;
    View share;
    FabButton fab;
    ViewGroup adContainer;
    TextView getCoins;
    View vip;
    View promotion;

    private Wallpaper wallpaper;
    private AdView bannerAdView;
    BillingHelper billingHelper;
    InterstitialAdHelper interstitialAd;
    RewardedAdLoader rewardedVideoAd;
    private ActivityPresenter presenter;
    /**
     * Bit field read as hex from remote config. The low nibble makes the unlock dialog cancelable
     * and the next nibble lets a touch outside close it. The default 256 (0x100) leaves both
     * nibbles zero, so that dialog can only be closed by picking an item.
     */
    int rewardMode = 256;
    /**
     * Interstitial strategy string. "1" shows the ad on back press, "2" shows it and returns home
     * after setup, and "3" shows it and returns home only after the ad closes.
     */
    String insertAdMode = "1";
    private TagAdapter tagAdapter;
    /**
     * Set in onSaveInstanceState and cleared in onResume, so onBackPressed knows whether the
     * default back handling may still run.
     */
    private boolean stateSaved;
    /**
     * True between the rewarded ad opening and closing; it blocks a second show request.
     */
    private boolean rewardAdShowing;
    /**
     * Unlock dialog entries, assigned only in initData when isWallpaperLocked returns false;
     * showUnlockDialog passes them to setItems.
     */
    CharSequence[] dialogItems;
    /**
     * Static count of wallpaper setups read from prefs; the interstitial show condition compares
     * it with the remote "apply_times" value.
     */
    private static int appliedCount;

    private ShowcaseView showcaseView;
    /**
     * Compared with the clock when request 104 returns: more than 3000 ms since this value counts
     * as a completed share.
     */
    long lastShareTime;
    u1d62u1d62 purchaseListener = new VideoWallPurchaseListener(this);

    /**
     * With requestCode 0 the share chooser is started without a result; any other code routes the
     * outcome to onActivityResult under that code.
     */
    private void shareText(String text, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    private void buyCoins() {
        MobclickAgent.onEvent(getApplication(), "Action_Premium_Buy_keys");
        billingHelper.purchase("coins_20", "inapp", purchaseListener);
    }

    private void addCoins(int count) {
        WallpaperApplication.instance.setColumnCount(count);
        EventBus.getDefault().post(new AppEvent(11));
    }

    /**
     * Stores 1 through setCacheLimit, posts event 11 so listeners refresh, then records the unlock
     * for this wallpaper.
     */
    final void unlockWallpaper() {//使用一把钥匙
        WallpaperApplication.instance.setCacheLimit(1);
        EventBus.getDefault().post(new AppEvent(11));
        recordUnlock();
    }

    /**
     * Request code 0 logs a plain share event and any other code logs a rewarded share; both then
     * share the store link.
     */
    private void shareForReward(int requestCode) {
        if (requestCode == 0) {
            MobclickAgent.onEvent(getApplicationContext(), "Action_Share_With_Friends");
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "Action_Share_Rewarded_Preview");
        }
        shareApp(requestCode);
    }

    private boolean hasStoragePermission() {
        return DisplayUtils.hasPermission(WallpaperApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Scales from 1 to 1.1 on both axes over 300 ms with an elastic curve; with no pivot given,
     * the platform scales from the view's top-left corner.
     */
    private void playBounceAnimation(View target) {
        ScaleAnimation bounceAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f);
        bounceAnimation.setDuration(300);
        bounceAnimation.setInterpolator(new ElasticInterpolator(0.9f));
        target.startAnimation(bounceAnimation);
    }

    private void showGetCoinsDialog() {
        final CharSequence[] items = {
                getString(R.string.watch_reward_video_ad_to_get_coin),
                getString(R.string.buy_conis),
                getString(R.string.premium_plan)
        };

        final View titleView = View.inflate(this, R.layout.get_coins_title, null);
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setCustomTitle(titleView)
                .setItems(items, (dialog, which) -> {
                    // Item order matches the items array: 0 is the reward video, 1 buys coins, 2
                    // opens premium.
                    switch (which) {
                        case 0:
                            // The ad is shown only when it has loaded and is not already on
                            // screen; otherwise a snackbar says whether it is already showing or
                            // still loading.
                            if (!rewardAdShowing && (rewardedVideoAd != null && rewardedVideoAd.isLoaded())) {
                                rewardedVideoAd.show();
                            } else {
                                if (rewardAdShowing) {
                                    Snackbar.make(fab, R.string.already_watched_the_reward_video, Snackbar.LENGTH_SHORT).show();
                                } else {
                                    Snackbar.make(fab, R.string.preparing_reward_video, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case 1:
                            buyCoins();
                            break;
                        case 2:
                            openPremium();
                            break;
                    }
                    // Dismissing a dialog of a finishing activity can throw, so the dismiss is
                    // skipped then and any failure is only printed.
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shares the store listing link for this package, with a URL-encoded referrer query marking
     * the preview screen as the source.
     */
    private void shareApp(int requestCode) {
        shareText("https://play.google.com" +
                "/store/apps/details?id=" +
                getPackageName() +
                "&referrer=utm_source%3DWallpaperGeek%26utm_medium%3Dpreview", requestCode);
    }

    /**
     * Builds a showcase around the fab with a centered title and no button; a touch outside hides
     * it, and the listener receives its events.
     */
    private void showSetWallpaperTutorial(View fab) {//显示新手引导
        try {
            ViewTarget showcaseTarget = new ViewTarget(fab);
            ShowcaseView.Builder showcaseBuilder = new ShowcaseView.Builder(this);
            showcaseBuilder.setTarget(showcaseTarget);
            showcaseBuilder.setContentTitle(getString(R.string.click_to_set_your_wallpaper));
            showcaseView = showcaseBuilder.build();
            showcaseView.setHideOnTouchOutside(true);
            showcaseView.hideButton();
            showcaseView.setOnShowcaseEventListener(new VideoWallShowcaseListener(this));

            showcaseView.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
            showcaseView.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
            showcaseView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it inserts an unlock row only when
     * none exists for this wallpaper id, so repeated unlocks never create duplicates. It then
     * marks the wallpaper usable and shows the fab as complete.
     */
    private void recordUnlock() {
        if (!isFinishing()) {
            UnlockTableDao unlockTableDao = DatabaseMaster.instance().getUnlockTableDao();
            QueryBuilder<UnlockTable> builder = unlockTableDao.queryBuilder();
            builder.where(UnlockTableDao.Properties.Wid.ʻ(wallpaper.id));
            List<UnlockTable> list = builder.ʼ();
            if (list == null || list.size() == 0) {
                UnlockTable table = new UnlockTable();
                table.setWid(wallpaper.id);
                unlockTableDao.insert(table);
            }
            wallpaper.usable = true;
            fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_fab_complete);
            fab.setProgress(100f);
            showToast(getString(R.string.wallpaper_unlocked));
        }
    }

    /**
     * Opens the billing screen with request 102, whose result triggers a purchase refresh in
     * onActivityResult.
     */
    private void openPremium() {
        MobclickAgent.onEvent(getApplicationContext(), "Action_Preview_Premium_Click");
        Intent intent = new Intent();
        intent.setClass(this, BillingActivity.class);
        startActivityForResult(intent, 102);
    }

    /**
     * Uses the remote-config unit id when set and the fixed one otherwise. Each call fetches the
     * shared rewarded instance, attaches this activity as listener and starts a new load.
     */
    private void loadRewardedAd() {
        String placement = WallpaperApplication.instance.getRemoteConfigString("REWARD_UNIT_PREVIEW");
        if (TextUtils.isEmpty(placement)) {
            placement = "YOUR_REWARD_AD_UNIT_ID";
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplication());
        rewardedVideoAd.setListener(this);
        rewardedVideoAd.loadAd(placement, new AdRequest.Builder().build());
    }

    /**
     * Premium users get no ads at all, so the banner, interstitial and rewarded loads are all
     * skipped.
     */
    private void loadInterstitialAd() {
        if (AppUtils.isPremium()) {
            return;
        }

        try {
            String placement = WallpaperApplication.instance.getRemoteConfigString("placement_preview_insert");
            if (TextUtils.isEmpty(placement)) {
                placement = "YOUR_FB_PLACEMENT_ID";
            }
            // The banner loads first; an exception later in this block is only logged, and the
            // rewarded ad is then never loaded.
            loadBannerAd();

            InterstitialAdHelper.InterstitialAdBuilder builder = new InterstitialAdHelper.InterstitialAdBuilder();
            builder.setPlacementId(placement);
            builder.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            builder.setAdMode(insertAdMode);//插屏广告模式，可配置为"1","2","3"
            // Evaluated when the helper wants to show. Example: apply_times "3" with appliedCount
            // 2 gives false, and with 3 gives true. A missing or non-numeric value keeps the
            // default of 1.
            builder.setShowCondition(() -> {//插屏广告展示condition
                boolean isPremium = AppUtils.isPremium();
                if (isPremium) {
                    return false;
                }
                int times = 1;
                try {
                    times = Integer.parseInt(WallpaperApplication.instance.getRemoteConfigString("apply_times"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return appliedCount >= times;
            });
            interstitialAd = builder.build();
            // The interstitial is shown as soon as it is built, and its listener is attached after
            // that call.
            interstitialAd.show(this);
            interstitialAd.setListener(this);

            loadRewardedAd();
        } catch (Exception e) {
            Logger.log(TAG, "Exception = %s", e);
        }
    }

    private void stopVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When setLiveWallpaper returns false, setup is finished here at once, with the ad allowed.
     */
    private void applyWallpaper() {
        if (!VideoWallpaperService.setLiveWallpaper(this, wallpaper.url)) {
            finishSetup(true);
        }
    }

    /**
     * Returns true when no unlock is needed: the wallpaper is free, or a row for its id exists. It
     * returns false only for a paid wallpaper whose query yields an empty list. A null list also
     * counts as usable.
     */
    final boolean isWallpaperLocked() {
        boolean needUnlock = false;//不用解锁

        if (wallpaper.needPay()) {//要钱吗
            UnlockTableDao unlockTableDao = DatabaseMaster.instance().getUnlockTableDao();
            QueryBuilder<UnlockTable> builder = unlockTableDao.queryBuilder();
            builder.where(UnlockTableDao.Properties.Wid.ʻ(wallpaper.id));
            List<UnlockTable> list = builder.ʼ();
            if (list != null && list.size() == 0) {
                needUnlock = true;//没解锁
            }
        }

        return !needUnlock;
    }

    /**
     * Acts only when isWallpaperLocked returns false, and then marks the wallpaper usable and
     * shows it as unlocked.
     */
    final void unlockIfPaid() {
        if (!isFinishing()) {
            boolean isLocked = isWallpaperLocked();
            if (!isLocked) {
                wallpaper.usable = true;
                fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_fab_complete);
                fab.setProgress(100f);
                showToast(getString(R.string.wallpaper_unlocked));
            }
        }
    }

    private void showUnlockDialog() {
        // Keeps bits 4 to 7 of rewardMode. Example: reward_mode "11" parses as 0x11, giving 0x10
        // here and 0x1 for the low nibble, so the dialog is both cancelable and closable by an
        // outside touch.
        int touchOutsideMode = rewardMode & 0xF0;
        final View titleView = View.inflate(this, R.layout.dialog_daily_unlock_item_title, null);
        TextView title = titleView.findViewById(android.support.v4.R.id.title);
        title.setText(getString(R.string.unlock_items) + getString(R.string.one_coin));

        boolean canCancel = (rewardMode & 0xF) > 0;
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setCancelable(canCancel)
                .setCustomTitle(titleView)
                .setItems(dialogItems, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            MobclickAgent.onEvent(getApplicationContext(), "Action_Preview_Reward_Ad_Click");
                            if (!rewardAdShowing && (rewardedVideoAd != null && rewardedVideoAd.isLoaded())) {
                                MobclickAgent.onEvent(getApplicationContext(), "Action_Preview_Reward_Ad_Show");
                                rewardedVideoAd.show();
                            } else {
                                // The toast tells apart an ad already on screen from one still
                                // loading.
                                showToast(rewardAdShowing ?
                                        getString(R.string.already_watched_the_reward_video) : "Loading Reward video...");
                            }
                            break;
                        case 1:
                            buyCoins();
                            break;
                        case 2:
                            openPremium();
                            break;
                    }

                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(touchOutsideMode > 0);
        alertDialog.show();
    }

    /**
     * Fingerprints the first signing certificate and compares it with two reference values decoded
     * at runtime. If neither matches, the process exits. Only a missing package is caught here.
     */
    private void verifySignature() {//校验是否出冒牌货
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            String sign = DisplayUtils.getFingerprint(packageInfo.signatures[0].toByteArray());
            byte[] test = Decoder.getInstance().decode("QjMlM0FEQiUzQUU1JTNBRDAlM0EwNyUzQTJGJTNBNTYlM0FBMCUzQUVEJTNBODklM0EwNiUzQTQxJTNBM0UlM0E2QSUzQUM4JTNBRjk=");
            byte[] releaseDebug = Decoder.getInstance().decode("MDklM0EyNCUzQTdFJTNBQTIlM0FFQSUzQURGJTNBNzQlM0EwOSUzQTcxJTNBNzYlM0E1QiUzQTAyJTNBQzIlM0E2QiUzQUVFJTNBQ0M=");
            if (!DisplayUtils.matchesFingerprint(sign, test)
                    && !DisplayUtils.matchesFingerprint(sign, releaseDebug)) {
                System.exit(0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//requestCode请求号
        // Request 101: setup counts as finished only when no other live wallpaper is active after
        // the system screen returns.
        if (requestCode == 101) {
            if (!VideoWallpaperService.isOtherWallpaperActive(this)) {
                finishSetup(true);
            }
        } else if (requestCode == 102) {
            // Purchases are refreshed only when the billing helper reports state 0.
            if (billingHelper != null && billingHelper.getState() == 0) {
                billingHelper.refreshPurchases();
            }
        } else if (requestCode == 104) {//解锁条目返回
            // A result within 3000 ms of lastShareTime is treated as a failed share and grants
            // nothing.
            if ((System.currentTimeMillis() - lastShareTime) > 3000) {
                MobclickAgent.onEvent(getApplicationContext(), "Action_Share_Rewarded_Preview_Success");
                recordUnlock();
            } else {
                showToast(R.string.share_failed);
            }
        }

        // super still runs for every request code, including the three handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Set when an interstitial shows; the activity then stays open instead of closing.
        boolean isAdTriggered = false;

        if (interstitialAd != null) {
            // Modes other than "1" fall back to "1" when their ad is not ready, so the back press
            // can still try to show one.
            if (!insertAdMode.equals("1") && !interstitialAd.isReady()) {
                insertAdMode = "1";
                interstitialAd.reset();
            }

            if (insertAdMode.equals("1")) {
                isAdTriggered = interstitialAd.tryShow();
            }
        }

        if (!isAdTriggered) {
            try {
                // After onSaveInstanceState the default back handling can throw on fragment state,
                // so finish() is used instead; any exception is only printed.
                if (!stateSaved) {
                    super.onBackPressed();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.download:
                // The local or cached copy must be ready before opening the tab screen with the
                // wallpaper title.
                if (canPlayLocally()) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_TITLE", wallpaper.title);
                    intent.setClass(this, TabActivity.class);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.video_is_downloading_pls_wait));
                }
                break;
            case R.id.share:
                playBounceAnimation(share);
                shareForReward(0);
                break;
            case R.id.get_coins:
                showGetCoinsDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Billing is created before the signature check, so onDestroy has a helper to release even
        // if the check exits.
        billingHelper = new BillingHelper(this, new VideoWallBillingCallback(this));
        verifySignature();
        setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        Logger.log("InsertAd", "Video Preview onDestroy");

        // wallpaper can still be null here when initViews finished early.
        if (wallpaper != null) {
            WallpaperApplication.getAppComponent().stopCaching(this, wallpaper.url);
        }

        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(getApplication());
            rewardedVideoAd.setListener(null);
            rewardedVideoAd = null;
        }

        // Listeners are cleared before stopping so no prepare, error or completion callback
        // reaches the destroyed activity.
        if (videoView != null) {
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);
            videoView.stopPlayback();
        }

        // fab is dereferenced without a null check, unlike the fields above.
        fab.setOnClickListener(null);
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.mute) {
            try {
                // Flips the stored sound flag, applies volume 1 or 0 to the preview, swaps the
                // icon and posts event 1 with the new flag.
                boolean keyOfVoice = WallpaperPrefs.getInstance(this).isKeyOfVoice();
                keyOfVoice = !keyOfVoice;
                WallpaperPrefs.getInstance(WallpaperApplication.instance).setKeyOfVoice(keyOfVoice);
                float volume = keyOfVoice ? 1f : 0f;
                videoView.setVolume(volume, volume);
                item.setIcon(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
                EventBus.getDefault().post(new AppEvent(1, keyOfVoice));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.help) {
            // Opens the remote "help" URL; onPrepareOptionsMenu removes this item whenever that
            // value is empty.
            String help = WallpaperApplication.instance.getRemoteConfigString("help");
            DisplayUtils.openUrl(getApplication(), help);
        } else if (id == R.id.feedback) {
            DisplayUtils.sendFeedback(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused here, and onResume restarts it if the view is still in a playback
        // state.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem muteMenu = menu.findItem(R.id.mute);

        final String help = WallpaperApplication.instance.getRemoteConfigString("help");
        // The menu is rebuilt from remote config each time, so the help entry appears only when a
        // URL is configured.
        if (TextUtils.isEmpty(help)) {
            menu.removeItem(R.id.help);
        }

        boolean keyOfVoice = WallpaperPrefs.getInstance(this).isKeyOfVoice();
        muteMenu.setIcon(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so back presses after returning use the default handling again.
        stateSaved = false;

        if (videoView.isInPlaybackState()) {
            videoView.start();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Logger.log(TAG, "onRewardedVideoCompleted");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called as the proxy cache fills; the fab shows the percentage, for example 45 sets the fab
     * to 45%.
     */
    @Override
    public void onCacheProgress(File cacheFile, String url, int percentsAvailable) {
        final String path = cacheFile.getAbsolutePath();
        Logger.log(TAG, "cache File = %s, url = %s, percents = %s, path = %s",
                cacheFile.getAbsoluteFile(), url, percentsAvailable, path);
        // At 100% a path without the ".download" suffix is a finished file. It is stored in the
        // wallpaper table only when no row exists for this URL, so a second full download adds
        // nothing.
        if (percentsAvailable == 100) {
            if (!path.endsWith(".download")) {//下载成功了
                //判断数据库里面是否有数据
                com.veldalio.wall.dao.Wallpaper wp = WallpaperRepository.getInstance().findByUrl(url);
                if (wp == null) {//没有此数据
                    wp = new com.veldalio.wall.dao.Wallpaper();
                    wp.setWId(wallpaper.id);
                    wp.setTitle(wallpaper.title);
                    wp.setCover(wallpaper.cover);
                    wp.setUrl(wallpaper.url);
                    wp.setPath(path);
                    wp.setHot(wallpaper.hot);
                    wp.setSize(cacheFile.length());
                    // Tags are stored as one comma-joined string.
                    wp.setTags(DisplayUtils.join(",", wallpaper.tag));
                    wp.setPrice(wallpaper.price);
                    wp.setType(wallpaper.type);
                    wp.setSku(wallpaper.sku);
                    wp.setCreateTime(new Date());
                    WallpaperRepository.getInstance().insert(wp);
                }
            }
        }
        fab.setProgress(percentsAvailable);
    }

    @Override
    public void onRewarded(TypedReward reward) {
        Logger.log(TAG, "onRewarded %s", reward.getAmount());
        addCoins(1);
        if (!isWallpaperLocked()) {
            unlockWallpaper();
        }
    }

    /**
     * Reports the set to the presenter and marks the first setup as done. Non-premium users then
     * follow insertAdMode: "2" tries the ad and returns home at once; "3" returns home only when
     * tryShow fails, otherwise onInterstitialClosed does it later. Premium users return home and
     * the activity finishes. Every path increments the set counter and posts event 10.
     */
    void finishSetup(boolean showAd) {
        showToast(getString(R.string.successfully_set_up_the_wallpaper));
        presenter.onWallpaperSet(wallpaper.id);

        WallpaperPrefs.getInstance(this).markFirstSetupDone(true);
        if (!AppUtils.isPremium()) {
            if (showAd && interstitialAd != null) {
                if (insertAdMode.equals("2")) {
                    interstitialAd.tryShow();
                    DisplayUtils.returnToHome(this);
                } else if (insertAdMode.equals("3") && interstitialAd.tryShow()) {
                } else {
                    DisplayUtils.returnToHome(this);
                }
            } else {
                DisplayUtils.returnToHome(this);
            }
        } else {
            DisplayUtils.returnToHome(this);
            finish();
        }

        WallpaperPrefs.getInstance(this).incrementWallpaperSetTimes();
        EventBus.getDefault().post(new AppEvent(10));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Logger.log(TAG, "onRewardedVideoAdFailedToLoad =%s", errorCode);
        showToast(getString(R.string.load_reward_video_failed));
    }

    @Override
    public void onInterstitialLoaded() {
        if (!isFinishing()) {
            refreshCoinCount();
        }
    }

    /**
     * In mode "3" this dialog is the deferred step of finishSetup: any dismissal, including the
     * positive button, returns to the home screen.
     */
    @Override
    public void onInterstitialClosed() {
        if (!isFinishing() && insertAdMode.equals("3")) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.successfully_set_up_the_wallpaper)
                    .setOnDismissListener(dialog -> DisplayUtils.returnToHome(this))
                    .setPositiveButton(R.string.view_now, (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.log(TAG, "onRewardedVideoStarted");
    }

    /**
     * Depends on initViews having set wallpaper and tagAdapter; a null wallpaper ends the activity
     * before any ad or cache work.
     */
    @Override
    protected void initData() {
        appliedCount = WallpaperPrefs.getInstance(getApplication()).getWallpaperSetTimes();//壁纸设置了几次

        // Overrides the "1" default with remote config; the value may be empty or null, and then
        // no mode branch matches.
        insertAdMode = WallpaperApplication.instance.getRemoteConfigString("preview_insert_ad_mode");
        Logger.log(TAG, "insert ad mode = %s", insertAdMode);

        if (wallpaper == null) {
            showToast("Unknow Error.");
            finish();
            return;
        }

        loadInterstitialAd();

        boolean needPay = isWallpaperLocked();
        if (!needPay) {
            try {
                // Parsed as hex. On any failure, such as a missing value, rewardMode keeps 256.
                rewardMode = Integer.parseInt(WallpaperApplication.instance.getRemoteConfigString("reward_mode"), 16);
            } catch (Exception e) {
            }
            dialogItems = new CharSequence[]{
                    getString(R.string.watch_video),
                    getString(R.string.buy_conis),
                    getString(R.string.premium_plan)
            };
        }

        String uri = wallpaper.url;
        try {
            // Caching starts for every URL. Only http and https URLs are swapped for the local
            // proxy URL, while local paths play directly.
            WallpaperApplication.getAppComponent().startCaching(this, wallpaper.url);
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                uri = WallpaperApplication.getAppComponent().getProxyUrl(uri, true);
            }

            Logger.log(TAG, "video url = %s", uri);
            videoView.setVideoUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Unknown error");
        }

        if (wallpaper.tag != null) {
            for (String tag : wallpaper.tag) {
                tagAdapter.addData(new SearchItem(2, new Tag(tag)));
            }
        }

        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new ActivityPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * The no-title request must come before the content view is set. On Lollipop and later the
     * layout runs under a transparent status bar.
     */
    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        return R.layout.activity_video;
    }

    /**
     * Shows the count from getCacheLimit, the value that unlockWallpaper sets and the fab click
     * checks before offering a coin unlock.
     */
    public void refreshCoinCount() {
        getCoins.setText(String.valueOf(WallpaperApplication.instance.getCacheLimit()));
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.log(TAG, "onRewardedVideoAdLeftApplication");
    }

    /**
     * Takes the wallpaper from the "KEY_WALLPAPER" extra. Otherwise it builds one from the intent
     * data URI, accepting only an .mp4 path and only with storage permission. The failure branches
     * call finish() without returning, so the null check below is what stops the setup.
     */
    @Override
    protected void initViews() {
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("KEY_WALLPAPER");
        if (wallpaper == null) {
            Uri data = getIntent().getData();
            try {
                String path = UriResolver.getPath(VideoWallPreviewActivity.this, data);
                String extension = DisplayUtils.getFileExtension(path);
                boolean granted = hasStoragePermission();
                if ("mp4".equalsIgnoreCase(extension) && granted) {
                    wallpaper = new Wallpaper();
                    wallpaper.url = path;
                    wallpaper.type = "video";
                } else {
                    if (granted) {
                        showToast(R.string.only_support_mp4);
                    } else {
                        showToast(R.string.pls_grant_permission);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                showToast("Incompatible with your device");
            }
        }

        if (wallpaper == null) {
            finish();
            return;
        }

        // The tutorial is shown while the prefs flag is unset.
        if (!WallpaperPrefs.getInstance(getApplication()).isShowcase()) {
            showSetWallpaperTutorial(fab);
        }

        if (TextUtils.isEmpty(wallpaper.adLink)) {
            wallpaper.adLink = WallpaperApplication.instance.getRemoteConfigString("adLink");
        }

        boolean hideAd = AppUtils.isPremium();
        // The promotion is visible only when an ad object or a non-empty adLink exists and the
        // user is not premium.
        promotion.setVisibility(wallpaper.ad != null || !TextUtils.isEmpty(wallpaper.adLink) ? hideAd ? View.GONE : View.VISIBLE : View.GONE);
        refreshCoinCount();
        getCoins.setVisibility(hideAd ? View.GONE : View.VISIBLE);//隐藏买金币
        getCoins.setOnClickListener(this);
        vip.setVisibility(wallpaper.price > 0 ? View.VISIBLE : View.INVISIBLE);
        promotion.setOnClickListener(v -> {
            DisplayUtils.openUrl(getApplication(), wallpaper.ad != null ? wallpaper.ad.trackUrl : wallpaper.adLink);
        });

        // isWallpaperLocked returns false when an unlock is needed, so false gives the lock icon
        // and true gives the play icon.
        final boolean needUnlock = isWallpaperLocked();
        if (!needUnlock) {
            fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_lock_pic);
        } else {
            fab.setIcon(R.drawable.ic_fab_play, R.drawable.ic_fab_complete);
        }
        fab.setOnClickListener(v -> {
            if (showcaseView != null && showcaseView.isShowing()) {
                showcaseView.hide();
            }
            // Rechecked on each click, because an unlock may have happened since the views were
            // set up. A wallpaper that needs an unlock asks to spend a coin when getCacheLimit is
            // above 0, and otherwise opens the unlock options. A usable wallpaper is applied once
            // its video is available locally.
            boolean locked = isWallpaperLocked();
            if (!locked) {
                int cached = WallpaperApplication.instance.getCacheLimit();
                if (cached > 0) {
                    final View titleView = View.inflate(VideoWallPreviewActivity.this, R.layout.dialog_unlock_item_title, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(VideoWallPreviewActivity.this, R.style.AlertDialogCustom))
                            .setCancelable(false)
                            .setCustomTitle(titleView)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                unlockWallpaper();
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            })
                            .create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    showUnlockDialog();
                }
            } else {
                if (canPlayLocally()) {
                    applyWallpaper();
                } else {
                    showToast(getString(R.string.video_is_downloading_pls_wait));
                }
            }
        });
        // A copy that is already cached shows the complete icon at once instead of waiting for
        // cache progress.
        if (canPlayLocally()) {
            if (!needUnlock) {
                fab.setIcon(R.drawable.ic_lock_pic, R.drawable.ic_lock_pic);
            } else {
                fab.setIcon(R.drawable.ic_fab_complete, R.drawable.ic_fab_complete);
            }
        }

        // On prepare: hide the spinner, clear the placeholder background, start looping playback
        // and apply the stored sound setting; a failure stops playback and closes the screen.
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.INVISIBLE);
            videoView.setBackgroundResource(R.color.transparent);

            try {
                boolean keyOfVoice = WallpaperPrefs.getInstance(VideoWallPreviewActivity.this).isKeyOfVoice();//是否有声音
                float volume = keyOfVoice ? 1.0f : 0f;
                videoView.start();
                mp.setLooping(true);
                videoView.setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
                stopVideo();
                finish();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            stopVideo();
        });
        // Returning true marks the error handled, so the player does not go on to its completion
        // callback.
        videoView.setOnErrorListener((mp, what, extra) -> {
            stopVideo();
            finish();
            return true;
        });

        share.setOnClickListener(v -> {
            playBounceAnimation(share);
            shareForReward(0);
        });

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplication());
        // Flexbox value 0 lays tags out in rows packed to the start.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
        tagAdapter = new TagAdapter();
        tagAdapter.setHasStableIds(true);

        // Size and download count are shown only when positive.
        size.setVisibility(wallpaper.size > 0 ? View.VISIBLE : View.GONE);
        if (wallpaper.size > 0) {
            size.setText(ByteFormatter.formatSize(wallpaper.size));
        }
        download.setVisibility(wallpaper.hot > 0 ? View.VISIBLE : View.GONE);
        download.setText(ByteFormatter.formatCount(wallpaper.hot));
        download.setOnClickListener(this);
    }

    /**
     * A rewarded ad can be shown once, so a new one is loaded as soon as this one closes.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Logger.log(TAG, "onRewardedVideoAdClosed");
        rewardAdShowing = false;
        loadRewardedAd();
    }

    /**
     * Remote URLs count as playable once fully cached. Any other string that parses as a URI
     * counts as playable, so a local path gives true.
     */
    boolean canPlayLocally() {
        boolean result = false;
        if (wallpaper != null) {
            if (wallpaper.url.startsWith("http://") || wallpaper.url.startsWith("https://")) {
                result = WallpaperApplication.getAppComponent().isCached(wallpaper.url);
            } else {
                try {
                    Uri uri = Uri.parse(wallpaper.url);
                    if (uri != null) {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * While a rewarded ad is on screen the interstitial is reset to mode "1", so a second
     * full-screen ad is not triggered by the setup flow.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Logger.log(TAG, "onRewardedVideoAdOpened");
        rewardAdShowing = true;
        if (interstitialAd != null) {
            insertAdMode = "1";
            interstitialAd.reset();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.log(TAG, "onRewardedVideoAdLoaded");
    }

    /**
     * Builds a standard banner with a test-device request, loads it and places it in adContainer;
     * onPause, onResume and onDestroy forward to it.
     */
    void loadBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAdView.setAdListener(new VideoWallBannerAdListener(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        final AdRequest request = builder.build();
        bannerAdView.loadAd(request);
        adContainer.addView(bannerAdView);//加入banner容器
    }
}
