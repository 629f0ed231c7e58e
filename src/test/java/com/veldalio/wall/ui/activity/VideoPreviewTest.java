/*
 * Drives VideoWallPreviewActivity through Robolectric. Every test opens the screen with open,
 * which applies SignatureCheckTest's signing step, creates the activity inside exitStatusOf
 * expecting status 0, idles the main looper and returns the activity. Tests then act on its public
 * views and callbacks and read the outcome from toasts, started intents, dialogs, WallpaperPrefs,
 * the unlock table and the application's counters. Remote config values, billing purchases,
 * analytics events and ad fill flags are static state that tests set directly, and the freshState
 * rule resets all of these except remote config after each test.
 */
package com.veldalio.wall.ui.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.u1d54u1d54;
import com.android.billingclient.api.u2c6u2c6;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.umeng.analytics.MobclickAgent;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.veldalio.geek.wallpapers.R;
import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video preview, behind its signature check: each screen is created until the check ends it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {
    /**
     * Used both as the wallpaper's url and as the media data source in assertPlays, so the two
     * stay equal.
     */
    static final String URL = "file:///sdcard/a.mp4";

    /**
     * The price argument picks the case: tests pass 1 where the badge and unlocking are checked
     * and 0 elsewhere. A size of 1572864 bytes is 1.5 × 1024 × 1024 and is shown as "1.50MB"; hot
     * 1200 is shown as "1.20K"; the two tags give two chips.
     */
    static Wallpaper wallpaper(int price) {
        Wallpaper w = new Wallpaper();
        w.id = 7;
        w.type = "video";
        w.url = URL;
        w.price = price;
        w.size = 1572864;
        w.hot = 1200;
        w.tag = new ArrayList<>(Arrays.asList("3D", "Cats"));
        return w;
    }

    /**
     * Puts the entry straight into the private values map of the shared FirebaseRemoteConfig
     * instance by reflection; the field must be named values and hold a Map<String, String>.
     * freshState does not clear these entries.
     */
    static void remote(String key, String value) throws Exception {
        Field f = FirebaseRemoteConfig.class.getDeclaredField("values");
        f.setAccessible(true);
        ((Map<String, String>) f.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    /**
     * Counts the rows of the unlock table by listing all of them through the DAO's query builder.
     */
    static int unlockRows() {
        return DatabaseMaster.instance().getUnlockTableDao().queryBuilder().list().size();
    }

    /**
     * Grants the permission that setWallpaperComponent needs, then makes this app's
     * VideoWallpaperService the current wallpaper component.
     */
    static void ourWallpaperActive() {
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), VideoWallpaperService.class));
    }

    static WallpaperApplication app() {
        return WallpaperApplication.instance;
    }

    VideoWallPreviewActivity open(Intent intent) {
        // A new SignatureCheckTest instance is used only to run its @Before step, which JUnit does
        // not run for this class.
        new SignatureCheckTest().signWithThisMachinesCertificate();
        ActivityController<VideoWallPreviewActivity> c = Robolectric.buildActivity(VideoWallPreviewActivity.class, intent);
        // create runs inside the trap and is expected to exit with 0; the activity object is still
        // returned so its state can be inspected.
        assertEquals(0, SignatureCheckTest.exitStatusOf(c::create));
        // Runs the work posted during create so that views are filled before the test reads them.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    VideoWallPreviewActivity open(Wallpaper w) {
        // Passes the wallpaper as the KEY_WALLPAPER extra, the key the activity reads it from.
        return open(new Intent(app(), VideoWallPreviewActivity.class).putExtra("KEY_WALLPAPER", w));
    }

    /**
     * A rule field, so the reset in after() runs after every test whether it passed or failed.
     */
    @Rule
    public final TestRule fresh = freshState();

    /** After a test: no purchases, no analytics events and ads that fill. */
    static TestRule freshState() {
        return new ExternalResource() {
            @Override
            protected void after() {
                // These are static members, so without the reset a purchase, an event or a no-fill
                // flag set by one test would carry over into the next.
                BillingClient.clearPurchases();
                MobclickAgent.events.clear();
                MobileAds.noFill = false;
                AudienceNetworkAds.noFill = false;
            }
        };
    }

    // badge, size, hot count and tag chips; the spinner goes when the video is prepared
    @Test
    public void showsTheWallpaperAndPlaysIt() {
        VideoWallPreviewActivity a = open(wallpaper(1));
        assertEquals(View.VISIBLE, a.vip.getVisibility());
        // 1572864 / 1048576 = 1.5, printed with two decimals and MB.
        assertEquals("1.50MB", a.size.getText().toString());
        // 1200 / 1000 = 1.2, printed with two decimals and K.
        assertEquals("1.20K", a.download.getText().toString());
        // One chip per tag: 3D and Cats.
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertPlays(a, URL);
    }

    static void assertPlays(VideoWallPreviewActivity a, String url) {
        // Registers the URL with ShadowMediaPlayer as a 1000 ms clip with a preparation delay of
        // 0, so preparing that source succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fires surfaceCreated on every callback registered with the VideoView's fake holder,
        // which is the step that lets the view open its video.
        shadowOf(a.videoView).getFakeSurfaceHolder().getCallbacks().forEach(cb -> cb.surfaceCreated(a.videoView.getHolder()));
        ShadowLooper.idleMainLooper();
        // The spinner becomes INVISIBLE, not GONE, once the video is prepared.
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
    }

    // the preview's share button sends the store link as plain text
    @Test
    public void sharesTheStoreLink() {
        VideoWallPreviewActivity a = open(wallpaper(0));
        a.share.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the details link for this package is checked, so the share text may contain other
        // words as well.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app().getPackageName()));
    }

    // no wallpaper and no video handed over: the screen closes
    @Test
    public void closesWithoutAWallpaper() {
        // An Intent with neither the KEY_WALLPAPER extra nor a data URI.
        VideoWallPreviewActivity a = open(new Intent(app(), VideoWallPreviewActivity.class));
        assertTrue(a.isFinishing());
        // Compared literally, spelling included, with the text the screen shows.
        assertEquals("Unknow Error.", ShadowToast.getTextOfLatestToast());
    }

    // an mp4 handed over by another app plays; a video of another type is refused
    @Test
    public void refusesAVideoOtherThanMp4() {
        // Granted first so the screen may read a file: URI on external storage.
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ACTION_VIEW with a file URI is how another app hands over a video; setClass sends it to
        // this screen.
        VideoWallPreviewActivity mp4 = open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/a.mp4")))
                .setClass(app(), VideoWallPreviewActivity.class));
        assertFalse(mp4.isFinishing());
        // The player is given the file path rather than the file: URI, so the path is the data
        // source registered here.
        assertPlays(mp4, "/sdcard/a.mp4");
        VideoWallPreviewActivity a = open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/a.avi")))
                .setClass(app(), VideoWallPreviewActivity.class));
        // Only the extension differs from the mp4 case, so the refusal depends on the file type.
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.only_support_mp4)));
    }

    // a fully cached video is recorded once as downloaded
    @Test
    public void recordsTheCachedVideoOnce() {
        VideoWallPreviewActivity a = open(wallpaper(0));
        // The file is never created; only its path is recorded.
        File cached = new File(app().cacheDir, "a.mp4");
        a.onCacheProgress(cached, URL, 100);
        // A second report at 100% for the same URL must not add a second row.
        a.onCacheProgress(cached, URL, 100);
        // The row is found by the wallpaper URL and holds the cached file's absolute path.
        assertEquals(cached.getAbsolutePath(), WallpaperRepository.getInstance().findByUrl(URL).getPath());
        assertEquals(1, WallpaperRepository.getInstance().getAllSortedByCreateTime().size());
    }

    // set as wallpaper, then back from the system picker with it active; set again at once while live
    @Test
    public void setsTheLiveWallpaper() {
        VideoWallPreviewActivity a = open(wallpaper(0));
        a.fab.performClick();
        // 101 is the request code the picker is started with; onActivityResult below is called
        // with the same code.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        // The picker is told to show this app's VideoWallpaperService.
        assertEquals(new ComponentName(app(), VideoWallpaperService.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The video path is saved before the picker returns.
        assertEquals(URL, WallpaperPrefs.getInstance(app()).getWallVideoPath());

        // Makes the set look successful: this app's service is now the active component.
        ourWallpaperActive();
        // -1 is Activity.RESULT_OK.
        a.onActivityResult(101, -1, null);
        assertEquals(app().getString(R.string.successfully_set_up_the_wallpaper), ShadowToast.getTextOfLatestToast());
        // One successful set counts once and stores the wallpaper's id, 7, as the daily wallpaper
        // id.
        assertEquals(1, WallpaperPrefs.getInstance(app()).getWallpaperSetTimes());
        assertEquals(7, WallpaperPrefs.getInstance(app()).getDailyWallpaperId());
        // After the success toast the home screen is started.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(a).getNextStartedActivity().getCategories().iterator().next());

        // With the service already active, the second tap skips the picker. The next start has
        // requestCode -1, meaning it was a plain startActivity, and the count rises to 2.
        a.fab.performClick();
        assertEquals("already live: home, no picker", -1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(2, WallpaperPrefs.getInstance(app()).getWallpaperSetTimes());
    }

    // the key count, and a key spent (after confirming) to unlock
    @Test
    public void spendsAKeyToUnlock() {
        // The key count is set through setColumnCount and read back through getCacheLimit;
        // starting from 2, one spend leaves 1.
        app().setColumnCount(2);
        VideoWallPreviewActivity a = open(wallpaper(1));
        assertEquals("2", a.getCoins.getText().toString());
        a.fab.performClick();
        // Confirms the spend in the dialog that the fab opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, app().getCacheLimit());
        assertEquals("1", a.getCoins.getText().toString());
        assertEquals(1, unlockRows());
        // isWallpaperLocked is expected to be true after an unlock here, and false when nothing
        // was spent.
        assertTrue(a.isWallpaperLocked());
        assertEquals(app().getString(R.string.wallpaper_unlocked), ShadowToast.getTextOfLatestToast());
    }

    // with no key nothing is spent; the unlock dialog offers video, keys, premium and cannot be cancelled
    @Test
    public void withoutKeysOffersTheUnlockDialog() {
        VideoWallPreviewActivity a = open(wallpaper(1));
        a.fab.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Three choices, as the tests below click them: the reward video (item 0), keys (item 1)
        // and premium (item 2).
        assertEquals(3, d.getListView().getAdapter().getCount());
        // Back and outside touches cannot dismiss the dialog.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(0, unlockRows());
        assertFalse(a.isWallpaperLocked());
    }

    // a watched reward video earns a key, which unlocks the locked wallpaper once
    @Test
    public void rewardVideoEarnsAKeyThatUnlocks() {
        VideoWallPreviewActivity a = open(wallpaper(1));
        a.fab.performClick();
        // Item 0 is the reward video; the reward arrives while the main looper idles.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The earned key is spent at once, so 0 keys remain, one unlock row exists and one toast
        // was shown.
        assertEquals(0, app().getCacheLimit());
        assertEquals(1, unlockRows());
        assertTrue(a.isWallpaperLocked());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // buying keys looks up coins_20 and launches its purchase; the bought keys are credited and one
    // unlocks the wallpaper; no details gives an error
    @Test
    public void buysKeys() {
        VideoWallPreviewActivity a = open(wallpaper(1));
        List<String> launched = new ArrayList<>();
        // Replaces the helper with one that records the sku and type instead of starting a
        // purchase flow; its callback is a real VideoWallBillingCallback for the same activity.
        a.billingHelper = new BillingHelper(a, new VideoWallBillingCallback(a)) {
            @Override
            public void purchase(String sku, u1d54u1d54 details, String type) {
                launched.add(sku + "/" + type);
            }
        };
        // The key count label opens the keys dialog directly, and its item 1 is the key purchase.
        a.getCoins.performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // coins_20 is bought as an in-app product ("inapp"), not as a subscription.
        assertEquals(Arrays.asList("coins_20/inapp"), launched);
        assertTrue(MobclickAgent.events.contains("Action_Premium_Buy_keys"));
        // With result 0 the 20 bought keys are credited and one is spent on the locked wallpaper,
        // leaving 19.
        new VideoWallBillingCallback(a).onPurchaseResult("coins_20", 0);
        assertEquals(19, app().getCacheLimit());
        assertTrue(a.isWallpaperLocked());

        a.purchaseListener.ʻ(new u2c6u2c6(0), new ArrayList<>());
        // Shown when the purchase list handed back is empty.
        assertEquals("Purchase Error.", ShadowToast.getTextOfLatestToast());
    }

    // back from the premium plan the purchases are read again; premium unlocks the wallpaper
    @Test
    public void premiumBoughtUnlocks() {
        VideoWallPreviewActivity a = open(wallpaper(1));
        a.fab.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The premium choice opens BillingActivity for a result.
        Intent plan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BillingActivity.class.getName(), plan.getComponent().getClassName());

        // Adds an owned premium_one_month purchase to the billing client's shared list, which
        // freshState clears afterwards.
        BillingClient.addPurchase("premium_one_month", 1);
        // 102 is the plan screen's request code; even with result code 0 the purchases are read
        // again.
        a.onActivityResult(102, 0, null);
        ShadowLooper.idleMainLooper();
        // Reading the premium purchase stores the device code as the BC code;
        // promotionOpensTheLink sets the same value to mark a premium user.
        assertEquals(DisplayUtils.getDeviceCode(app()), WallpaperPrefs.getInstance(app()).getBcCode());
        assertTrue(a.isWallpaperLocked());
        // A screen opened after that hides the key count.
        assertEquals(View.GONE, open(wallpaper(1)).getCoins.getVisibility());
    }

    // the banner's container shows once the banner loads, and stays hidden when none comes
    @Test
    public void bannerShowsWhenLoaded() {
        VideoWallPreviewActivity a = open(wallpaper(0));
        // Hidden first so the assertion sees the change made by loadBannerAd itself.
        a.adContainer.setVisibility(View.GONE);
        a.loadBannerAd();
        assertEquals(View.VISIBLE, a.adContainer.getVisibility());
        a.adContainer.setVisibility(View.GONE);
        // With no fill the container keeps the visibility it was left with.
        MobileAds.noFill = true;
        a.loadBannerAd();
        assertEquals(View.GONE, a.adContainer.getVisibility());
    }

    // in mode "1" Back shows the loaded interstitial instead of leaving; with no ad it leaves
    @Test
    public void interstitialOnBack() throws Exception {
        remote("apply_times", "0");
        VideoWallPreviewActivity a = open(wallpaper(0));
        a.onBackPressed();
        // Not finishing, because the interstitial took the Back press.
        assertFalse(a.isFinishing());
        // A second screen opened with no Facebook fill has no ad to show, so Back finishes it.
        AudienceNetworkAds.noFill = true;
        a = open(wallpaper(0));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // remote preview_insert_ad_mode "3" shows the ad after a set, then a dialog that goes home
    @Test
    public void interstitialModeFromRemoteConfig() throws Exception {
        remote("preview_insert_ad_mode", "3");
        remote("apply_times", "0");
        VideoWallPreviewActivity a = open(wallpaper(0));
        // finishSetup(true) is the step after a successful set; in mode 3 the ad comes first, so
        // no activity has started yet.
        a.finishSetup(true);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Dismissing the dialog that follows the ad is what starts the home intent.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_MAIN, shadowOf(a).getNextStartedActivity().getAction());
    }

    // the sponsor link shows for a non-premium user and opens on tap; premium hides it
    @Test
    public void promotionOpensTheLink() {
        Wallpaper w = wallpaper(0);
        // An adLink is what puts the sponsor link on screen.
        w.adLink = "https://ad.example";
        VideoWallPreviewActivity a = open(w);
        assertEquals(View.VISIBLE, a.promotion.getVisibility());
        a.promotion.performClick();
        // The link is started from the application context, so it is read from the application's
        // shadow, not the activity's.
        assertEquals("https://ad.example", shadowOf(app()).getNextStartedActivity().getDataString());
        // Storing the device code as the BC code is how these tests mark a premium user.
        WallpaperPrefs.getInstance(app()).setBcCode(DisplayUtils.getDeviceCode(app()));
        assertEquals(View.GONE, open(w).promotion.getVisibility());
    }
}
