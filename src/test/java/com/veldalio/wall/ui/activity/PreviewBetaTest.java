/*
 * Robolectric tests cover the beta video preview, which preview the feed and the grid open, and
 * the premium plan screen. Shared fixtures come from VideoPreviewTest: sample wallpapers, remote
 * config values, the count of unlock rows and a rule that wraps each test. open builds the beta
 * preview with a wallpaper extra and idles, so its startup work has run before any assertion. The
 * billing tests drive the callbacks directly with a fabricated purchase list, or replace the
 * fragment's helper with one that records what would be bought.
 */
package com.veldalio.wall.ui.activity;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.u1d54u1d54;
import com.android.billingclient.api.u2cfu2cf;
import com.umeng.analytics.MobclickAgent;
import com.veldalio.wall.model.Wallpaper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldalio.wall.ui.fragment.BillingFragment;
import com.veldalio.wall.ui.fragment.MoreFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.veldalio.geek.wallpapers.R;
import unnamed.BillingHelper;
import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.MoreItem;
import unnamed.WallpaperPrefs;
import unnamed.WallpaperRepository;

import static com.veldalio.wall.ui.activity.VideoPreviewTest.URL;
import static com.veldalio.wall.ui.activity.VideoPreviewTest.app;
import static com.veldalio.wall.ui.activity.VideoPreviewTest.remote;
import static com.veldalio.wall.ui.activity.VideoPreviewTest.unlockRows;
import static com.veldalio.wall.ui.activity.VideoPreviewTest.wallpaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The beta preview (no signature check), the choice between the two previews, and the premium plan screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewBetaTest {

    static VideoWallPreviewBetaActivity open(Wallpaper w) {
        VideoWallPreviewBetaActivity a = Robolectric.buildActivity(VideoWallPreviewBetaActivity.class,
                new Intent(app(), VideoWallPreviewBetaActivity.class).putExtra("KEY_WALLPAPER", w)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Reads and consumes the next intent started from this activity and returns its class name.
     */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Rule
    public final TestRule fresh = VideoPreviewTest.freshState();

    // the feed's tap (event 2) opens the beta preview by default (a picture: "Coming soon...");
    // a grid tap opens the other one when remote config says so
    @Test
    public void feedAndGridTapsOpenThePreviewRemoteConfigPicks() throws Exception {
        WallMainActivity main = Robolectric.buildActivity(WallMainActivity.class).setup().get();
        // Event 2 carrying wallpaper(0) is the feed's tap; the preview must receive that
        // wallpaper, id 7.
        EventBus.getDefault().post(new AppEvent(2, wallpaper(0)));
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoWallPreviewBetaActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(7, ((Wallpaper) preview.getSerializableExtra("KEY_WALLPAPER")).id);
        Wallpaper picture = wallpaper(0);
        // The same wallpaper as a picture gets a toast instead of a preview.
        picture.type = "picture";
        EventBus.getDefault().post(new AppEvent(2, picture));
        ShadowLooper.idleMainLooper();
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());

        // With the preview-mode remote value changed, the grid must open VideoWallPreviewActivity
        // rather than the beta.
        remote("wallpaper_preview_mode", "");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(app(), MoreActivity.class)
                .putExtra("KEY_QUERY", "/shine/wallpapers?q[paper_type_eq]=video")).setup().get();
        MoreFragment grid = (MoreFragment) more.getSupportFragmentManager().findFragmentById(R.id.content);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) more.findViewById(R.id.recyclerview)).getAdapter();
        // Inserted at position 0 so that onItemClick at 0 hits it; no item view is needed, hence
        // null.
        adapter.addData(0, new MoreItem(1, wallpaper(0)));
        grid.onItemClick(adapter, null, 0);
        assertEquals(VideoWallPreviewActivity.class.getName(), started(more));
    }

    // the beta shows the wallpaper, labels apply "unlock", and spends a key to unlock it
    @Test
    public void unlocksWithAKey() {
        // The asserts read this value back as 1 on getCoins before unlocking and as 0 from
        // getCacheLimit after it.
        app().setColumnCount(1);
        VideoWallPreviewBetaActivity a = open(wallpaper(1));
        assertEquals(View.VISIBLE, a.vip.getVisibility());
        // The download count is shown abbreviated.
        assertEquals("1.20K", a.download.getText().toString());
        assertEquals("1", a.getCoins.getText().toString());
        assertEquals(app().getString(R.string.unlock_items), a.apply.getText().toString());
        a.apply.performClick();
        // apply opens a confirmation; its positive button spends the key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, app().getCacheLimit());
        // One unlock row is stored, and the button switches to setting the wallpaper.
        assertEquals(1, unlockRows());
        assertEquals(app().getString(R.string.set_as_wallpaper), a.apply.getText().toString());
    }

    // on the beta: "Downloading..." while caching, recorded at 100 %, then set as the wallpaper
    @Test
    public void cachesThenSetsTheWallpaper() {
        VideoWallPreviewBetaActivity a = open(wallpaper(0));
        File cached = new File(app().cacheDir, "a.mp4");
        // At 40 % the button shows progress; at 100 % the cached file's path is stored for the URL
        // and the button offers to set it.
        a.onCacheProgress(cached, URL, 40);
        assertEquals("Downloading...", a.apply.getText().toString());
        a.onCacheProgress(cached, URL, 100);
        assertEquals(app().getString(R.string.set_as_wallpaper), a.apply.getText().toString());
        assertEquals(cached.getAbsolutePath(), WallpaperRepository.getInstance().findByUrl(URL).getPath());

        a.apply.performClick();
        // apply starts the wallpaper change with request code 101; ourWallpaperActive then makes
        // this app's wallpaper the active one, so the result below counts as a success.
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
        VideoPreviewTest.ourWallpaperActive();
        // -1 is RESULT_OK; a successful result shows the toast and records the first set.
        a.onActivityResult(101, -1, null);
        assertEquals(app().getString(R.string.successfully_set_up_the_wallpaper), ShadowToast.getTextOfLatestToast());
        assertEquals(1, WallpaperPrefs.getInstance(app()).getWallpaperSetTimes());
    }

    // on the beta: a premium purchase found stores the paid code and unlocks the wallpaper
    @Test
    public void purchaseFoundUnlocks() {
        VideoWallPreviewBetaActivity a = open(wallpaper(1));
        List<u2cfu2cf> purchases = Arrays.asList(new u2cfu2cf("premium_one_year", 1));
        // The callback gets a one-year premium purchase directly, with no billing connection.
        new VideoWallBetaBillingCallback(a).onPurchasesLoaded(purchases);
        assertTrue(a.isUnlocked());
        assertEquals(app().getString(R.string.set_as_wallpaper), a.apply.getText().toString());
        assertTrue(unnamed.AppUtils.isPremium());
    }

    // the drawer header opens the premium plan screen, which hosts the plans; a plan looks
    // up its subscription and buys it
    @Test
    public void premiumPlanBuysASubscription() throws Exception {
        WallMainActivity main = Robolectric.buildActivity(WallMainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.premium_plan).performClick();
        // The click is recorded as an analytics event.
        assertTrue(MobclickAgent.events.contains("Action_Sliding_Premium"));
        BillingActivity a = Robolectric.buildActivity(BillingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BillingFragment f = (BillingFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
        List<String> launched = new ArrayList<>();
        // The private billing field is replaced through reflection before any click, so buying
        // records sku and type instead of launching a purchase.
        Field billing = BillingFragment.class.getDeclaredField("billing");
        billing.setAccessible(true);
        billing.set(f, new BillingHelper(a, new WallMainBillingCallback(null)) {
            @Override
            public void handlePurchase(String sku, u1d54u1d54 details, String type) {
                launched.add(sku + "/" + type);
            }
        });
        a.findViewById(R.id.six_month).performClick();
        ShadowLooper.idleMainLooper();
        // The six-month plan resolves to the premium_six_month subscription, bought as subs.
        assertEquals(Arrays.asList("premium_six_month/subs"), launched);
        assertTrue(MobclickAgent.events.contains("Action_Premium_six_month"));
    }
}
