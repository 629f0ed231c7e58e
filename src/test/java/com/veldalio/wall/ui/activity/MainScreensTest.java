/*
 * Robolectric tests of the main screens check the drawer, the FAB, the tabs, the dialogs and the
 * intents each action starts. The static helpers are shared: app and nextStarted read the
 * application's queue of started activities, drawer calls onNavigationItemSelected directly with
 * the menu item, and settle drives the drawer's motion, which nothing would otherwise advance
 * without drawing. Because nextStarted consumes one queued intent per call, each action that
 * starts an activity is followed by exactly one read, in the same order. A ServerRule wraps every
 * test, and the search test blocks on it until the feed's tags arrive.
 */
package com.veldalio.wall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.veldalio.ui.activity.TabActivity;
import com.veldalio.wall.AppState;
import com.veldalio.wall.model.Tag;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.ui.fragment.FeatureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.veldalio.geek.wallpapers.R;
import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.ServerRule;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screens and their drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Removes and returns the oldest queued intent, so calls must match starts one for one, in
     * order.
     */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static WallMainActivity wallMain() {
        return Robolectric.buildActivity(WallMainActivity.class).setup().get();
    }

    /**
     * Skips the click and the drawer animation: the item is looked up in the navigation menu by id
     * and handed straight to the activity's handler.
     */
    static void drawer(com.veldalio.ui.activity.MainActivity a, int id) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the drawer out and ends its slide (it moves in computeScroll, which only drawing calls). */
    static void settle(DrawerLayout drawer) {
        // Three one-second steps, each followed by computeScroll, give the drawer time to finish
        // its slide; the final idle runs whatever the last scroll posted.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            drawer.computeScroll();
        }
        idle();
    }

    // the one-instance swap: the launcher shows the feed in `content`, Back closes an open
    // drawer first, and Featured keeps the feed it has
    @Test
    public void wallMainShowsFeedAndBackClosesDrawer() {
        WallMainActivity a = wallMain();
        Fragment feed = a.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(feed instanceof FeatureFragment);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Opened without animation, but the drawer still has to be laid out and settled before
        // isDrawerOpen reports it.
        drawer.openDrawer(GravityCompat.START, false);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back must close the drawer and leave the activity running.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        drawer(a, R.id.nav_featured);
        // assertSame, not an instanceof check: Featured must keep the existing fragment instead of
        // adding a new one.
        assertSame(feed, a.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    // the tab variant pages Hot and Theme
    @Test
    public void tabMainShowsHotAndThemeTabs() {
        TabMainActivity a = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Exactly two tabs, Hot first and Theme second.
        assertEquals(2, a.tab.getTabCount());
        assertEquals(a.getString(R.string.hot), a.tab.getTabAt(0).getText());
        assertEquals(a.getString(R.string.theme), a.tab.getTabAt(1).getText());
    }

    static String snackbar(Activity a) {
        // The snackbar is shown through posted work, so idle before looking for its text view in
        // the decor view.
        idle();
        TextView text = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    // the FAB turns the sound off and on, saying so
    @Test
    public void fabTogglesSound() {
        WallMainActivity a = wallMain();
        // The first click turns the sound off, the second turns it back on; each one also shows a
        // snackbar naming the new state.
        a.fab.performClick();
        assertFalse(WallpaperPrefs.getInstance(a).isKeyOfVoice());
        assertEquals(a.getString(R.string.voice_is_off), snackbar(a));
        a.fab.performClick();
        assertTrue(WallpaperPrefs.getInstance(a).isKeyOfVoice());
        assertEquals(a.getString(R.string.voice_on), snackbar(a));
    }

    // the main screen's FAB (its layout names the behavior) hides while the content scrolls
    // down and comes back on scroll up
    @Test
    public void fabHidesOnScrollDown() {
        WallMainActivity a = wallMain();
        CoordinatorLayout root = (CoordinatorLayout) a.fab.getParent();
        View content = root.findViewById(R.id.content);
        // The coordinator only routes later nested scrolls to the FAB's behavior if it accepts the
        // scroll start, so this must return true.
        assertTrue(root.onStartNestedScroll(content, content, View.SCROLL_AXIS_VERTICAL));
        // dyConsumed of 10 is a downward scroll; the hide animates, hence the one-second advance
        // before INVISIBLE is checked.
        root.onNestedScroll(content, 0, 10, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, a.fab.getVisibility());
        // A scroll up of 10 shows the FAB again, already visible without any idle.
        root.onNestedScroll(content, 0, -10, 0, 0);
        assertEquals(View.VISIBLE, a.fab.getVisibility());
    }

    // share the store link, feedback (no mail app: the address), rating, store,
    // Facebook and copyright links
    @Test
    public void drawerLinks() {
        WallMainActivity a = wallMain();
        drawer(a, R.id.nav_share);
        // The started intent is a chooser; the share intent itself travels in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName() + "&referrer="));
        drawer(a, R.id.nav_send);
        // Robolectric has no mail app, so feedback falls back to a toast giving the address.
        assertEquals("Send an e-mail to feedback@wallpapers.example", ShadowToast.getTextOfLatestToast());
        drawer(a, R.id.nav_rating);
        // Rating and store each start a view intent; only the tail of the rating link is checked,
        // and it must end with the package id.
        assertTrue(nextStarted().getDataString().endsWith("details?id=" + a.getPackageName()));
        drawer(a, R.id.nav_store);
        assertEquals("https://store.example", nextStarted().getDataString());
        drawer(a, R.id.facebook);
        assertTrue(nextStarted().getDataString().contains("facebook.com"));
        drawer(a, R.id.copyright);
        assertEquals("https://publisher.example/2019/08/copyright.html", nextStarted().getDataString());
    }

    // from the third launch the rating prompt shows once; Back after two sets asks to rate
    @Test
    public void ratingPromptAndQuitDialog() {
        WallpaperPrefs prefs = WallpaperPrefs.getInstance(app());
        // Counts up from whatever value prefs hold until at least three launches are recorded.
        while (prefs.getLaunchTimes() < 3) {
            prefs.incrementLaunchTimes();
        }
        wallMain();
        // The rating prompt's text is read from the dialog's standard message view.
        TextView tips = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app().getString(R.string.feedback_msg_tips), tips.getText().toString());
        ShadowAlertDialog.getLatestDialog().dismiss();
        idle();
        // Dismissing the prompt sets the lead-rating flag, which stops the prompt on later
        // launches.
        assertTrue(prefs.isLeadRating());
        while (prefs.getWallpaperSetTimes() < 2) {
            prefs.incrementWallpaperSetTimes();
        }
        WallMainActivity a = wallMain();
        // If no new dialog is shown, the latest one is still the dismissed prompt, so isShowing
        // false proves it was not shown again.
        assertFalse("no rating prompt again", ShadowAlertDialog.getLatestDialog().isShowing());
        // With two sets recorded, Back asks before quitting instead of finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        android.app.AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.quit_confirm), shadowOf(quit).getMessage().toString());
        quit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    // the video picker and permission refusal: picking a video asks for storage; refused, a toast; granted, the
    // picker, then the preview
    @Test
    public void pickVideoAfterPermission() throws Exception {
        TabMainActivity a = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        drawer(a, R.id.nav_storage);
        idle();
        // The permission request runs through a fragment added under the tag PermissionRequest;
        // its result is delivered to it directly.
        Fragment asker = a.getSupportFragmentManager().findFragmentByTag("PermissionRequest");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        asker.onRequestPermissionsResult(42, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.pls_grant_permission), ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same drawer item starts the picker for result with
        // request code 5678.
        shadowOf(app()).grantPermissions(storage);
        drawer(a, R.id.nav_storage);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5678, pick.requestCode);
        File mp4 = new File(app().getCacheDir(), "a.mp4");
        mp4.createNewFile();
        // A picked mp4 file URI starts the preview with a Wallpaper whose url is the file path and
        // whose type is video.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        Wallpaper picked = (Wallpaper) nextStarted().getSerializableExtra("KEY_WALLPAPER");
        assertEquals(mp4.getPath(), picked.url);
        assertEquals("video", picked.type);
        // An mkv path is refused by its name alone; the file is never created.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.mkv"))));
        assertEquals(a.getString(R.string.only_support_mp4), ShadowToast.getTextOfLatestToast());
    }

    // the search menu item (AppEvent 5) opens search with the feed's tags
    @Test
    public void searchEventOpensSearchWithTags() throws InterruptedException {
        // Cleared first, so the await below waits for tags loaded by this launch and not for tags
        // left by another test.
        AppState.tags = null;
        wallMain();
        ServerRule.await(() -> AppState.tags != null);
        EventBus.getDefault().post(new AppEvent(5));
        idle();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tags extra is a serialized ArrayList of Tag; the first name must match the first tag
        // loaded.
        assertEquals(AppState.tags.get(0).name, ((ArrayList<Tag>) search.getSerializableExtra("KEY_TAGS")).get(0).name);
    }

    // Local opens the two-tab screen of downloaded and local videos, without its FAB
    @Test
    public void localOpensTabScreen() {
        drawer(wallMain(), R.id.nav_local);
        // Built from the intent the drawer started, so the tab screen receives the extras set by
        // Local.
        TabActivity t = Robolectric.buildActivity(TabActivity.class, nextStarted()).setup().get();
        TabLayout tabs = t.findViewById(R.id.tab);
        assertEquals(t.getString(R.string.downloaded), tabs.getTabAt(0).getText());
        assertEquals(t.getString(R.string.local_video), tabs.getTabAt(1).getText());
        assertEquals(View.GONE, t.findViewById(R.id.fab).getVisibility());
    }
}
