/*
 * Drives the feed, theme, wallpaper grid, search, local video and downloaded video screens through
 * Robolectric and checks what their adapters, toasts, dialogs and started intents show. Lists load
 * through the ServerRule field, and their results land after the call that starts them, so tests
 * wait with ServerRule.await on a condition instead of asserting at once. Helpers open each screen
 * (feed, activity with grid), reduce adapter rows to item types or wallpaper ids, and trigger the
 * grid's next page (scrollToEnd). Media is a content provider registered under the media
 * authority; its rows are the paths a test puts into its static field. Item types in the feed: 1
 * header, 2 subject, 3 ad subject, 5 native ad card.
 */
package com.veldalio.wall.ui.fragment;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.veldalio.ui.activity.TabActivity;
import com.veldalio.wall.AppState;
import com.veldalio.wall.model.FeaturePage;
import com.veldalio.wall.model.Subject;
import com.veldalio.wall.model.Tag;
import com.veldalio.wall.model.Theme;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;
import com.veldalio.wall.ui.activity.MoreActivity;
import com.veldalio.wall.ui.activity.SearchActivity;
import com.veldalio.wall.ui.activity.TabMainActivity;
import com.veldalio.wall.ui.activity.VideoWallPreviewBetaActivity;
import com.veldalio.wall.ui.activity.WallMainActivity;
import com.veldalio.wall.ui.customview.AspectRatioImageView;
import com.veldalio.wall.ui.customview.SpaceItemDecoration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import net.veldalio.geek.wallpapers.R;
import unnamed.AppEvent;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.FeedItem;
import unnamed.MoreAdapter;
import unnamed.MoreItem;
import unnamed.ServerRule;
import unnamed.WallpaperPrefs;

import static com.veldalio.wall.ui.activity.MainScreensTest.app;
import static com.veldalio.wall.ui.activity.MainScreensTest.nextStarted;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists: featured feed, themes, the wallpaper grid, search, local and downloaded videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds the main activity, takes the fragment in R.id.content and waits until the first load
     * has put rows into its adapter, so callers get a feed already filled.
     */
    static FeatureFragment feed() throws InterruptedException {
        WallMainActivity a = Robolectric.buildActivity(WallMainActivity.class).setup().get();
        FeatureFragment f = (FeatureFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
        ServerRule.await(() -> f.adapter.getItemCount() > 0);
        return f;
    }

    /**
     * Lists each row's item type in order, so a whole layout can be compared with a single asList.
     */
    static List<Integer> types(BaseQuickAdapter<? extends FeedItem, ?> adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItem(i).getItemType());
        }
        return types;
    }

    // header row, the four subjects (a row shows its label over its wallpapers), the ad subject
    // at its index; store URL and tags kept
    @Test
    public void feedLoads() throws InterruptedException {
        FeatureFragment f = feed();
        // Header (1), then the subjects (2) with the ad subject (3) at index 2 among them.
        assertEquals(asList(1, 2, 3, 2, 2, 2), types(f.adapter));
        // Creates and binds a view holder of type 2 for row 1, the first subject, so its label and
        // nested list can be read.
        BaseViewHolder row = f.adapter.createViewHolder(f.mRecyclerView, 2);
        f.adapter.bindViewHolder(row, 1);
        assertEquals("Anime", ((TextView) row.getView(R.id.label)).getText().toString());
        // The nested list holds one cell per wallpaper of that subject.
        int cells = ((RecyclerView) row.getView(R.id.subItems)).getAdapter().getItemCount();
        assertEquals(((Subject) f.adapter.getItem(1).getData()).wallpapers.size(), cells);
        assertTrue(cells > 0);
        // The store URL from the response is saved under STORE_URL.
        assertEquals("https://store.example", WallpaperPrefs.getInstance(f.getContext()).getString("STORE_URL", null));
        assertFalse(AppState.tags.isEmpty());
    }

    // a failed load says so
    @Test
    public void feedErrorToast() throws InterruptedException {
        // Nothing is expected to accept connections on port 1 of localhost, so the load fails.
        System.setProperty("wallpaper.server", "http://localhost:1");
        WallMainActivity a = Robolectric.buildActivity(WallMainActivity.class).setup().get();
        ServerRule.await(() -> a.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    // offline, the tip shows and opens the network settings
    @Test
    public void networkTip() throws InterruptedException {
        FeatureFragment f = feed();
        ConnectivityManager cm = (ConnectivityManager) f.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        f.showNetworkTips();
        assertEquals(View.VISIBLE, f.tips.getVisibility());
        f.tips.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
    }

    // a subject's "more" opens its wallpaper grid
    @Test
    public void moreOpensGrid() throws InterruptedException {
        FeatureFragment f = feed();
        // Stands for the row's more button: the handler is given a view whose id is R.id.more.
        View more = new View(f.getContext());
        more.setId(R.id.more);
        f.onItemChildClick(f.adapter, more, 1);
        Subject subject = f.adapter.getItem(1).getData();
        Intent grid = nextStarted();
        assertEquals(MoreActivity.class.getName(), grid.getComponent().getClassName());
        // The grid receives the subject's own query as KEY_QUERY.
        assertEquals(subject.query, grid.getStringExtra("KEY_QUERY"));
    }

    // once the user has paid (AppEvent 4) the feed drops its ad rows
    @Test
    public void adsDroppedWhenPaid() throws InterruptedException {
        FeatureFragment f = feed();
        // Posts AppEvent 4 on the app's event bus; idling the main looper delivers it.
        EventBus.getDefault().post(new AppEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the ad subject (3) is removed; the header and the four subjects stay.
        assertEquals(asList(1, 2, 2, 2, 2), types(f.adapter));
    }

    // the feed: a page without ad subjects gets the loaded native ad as a card at home_native_index
    @Test
    public void feedWithoutAdSubjectsGetsNativeCard() throws InterruptedException {
        FeatureFragment f = feed();
        // A page of three empty subjects and no ad subject.
        FeaturePage page = new FeaturePage();
        page.subjects = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            page.subjects.add(new Subject());
            page.subjects.get(i).wallpapers = new ArrayList<>();
        }
        f.showFeaturePage(page);
        // Three subject rows plus one native ad card (type 5) at index 2, the home_native_index in
        // force; this page has no header row.
        ServerRule.await(() -> f.adapter.getItemCount() == 4);
        assertEquals(asList(2, 2, 5, 2), types(f.adapter));
    }

    // the themes load when their tab shows, then get a native ad row
    @Test
    public void themesLoadWhenShownWithAd() throws InterruptedException {
        TabMainActivity a = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Fragment 1 is the themes tab, which loads nothing until its page becomes current.
        ThemeFragment t = (ThemeFragment) a.getSupportFragmentManager().getFragments().get(1);
        assertEquals(0, t.adapter.getItemCount());
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Making page 1 current above starts the load: four theme rows (type 2) and one native ad
        // row (type 5).
        ServerRule.await(() -> t.adapter.getItemCount() == 5);
        assertEquals(4, Collections.frequency(types(t.adapter), 2));
        assertEquals(1, Collections.frequency(types(t.adapter), 5));
    }

    /**
     * The query path for video wallpapers, passed as KEY_QUERY.
     */
    static final String VIDEOS = "/shine/wallpapers?q[paper_type_eq]=video";

    /**
     * theme may be null; the grid fragment lives in R.id.content.
     */
    static MoreActivity activity(String query, Theme theme) {
        Intent intent = new Intent(app(), MoreActivity.class).putExtra("KEY_QUERY", query).putExtra("KEY_THEME", theme);
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    static MoreFragment grid(MoreActivity a) {
        return (MoreFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Only rows of type 1 are read, so ad and header rows are ignored, and a repeated id counts
     * once.
     */
    static Set<Integer> wallpaperIds(MoreFragment f) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < f.adapter.getItemCount(); i++) {
            if (f.adapter.getItem(i).getItemType() == 1) {
                ids.add(((Wallpaper) f.adapter.getItem(i).getData()).id);
            }
        }
        return ids;
    }

    /** The grid's scroll listener told that scrolling stopped at the end (a list that cannot scroll on). */
    static void scrollToEnd(MoreFragment f) {
        // The listener is built on the fragment but handed a separate, empty RecyclerView with the
        // idle state.
        new MoreScrollListener(f).onScrollStateChanged(new RecyclerView(f.getContext()), RecyclerView.SCROLL_STATE_IDLE);
    }

    // the paging rule: page 1 of the query, the next page with a native ad spliced
    // in (5 Facebook, 6 AdMob), then "no more data"; the banner shows once loaded
    @Test
    public void pagesWithAdsUntilNoMoreData() throws InterruptedException {
        MoreFragment f = grid(activity(VIDEOS, null));
        // Page 1 holds 6 wallpapers.
        ServerRule.await(() -> wallpaperIds(f).size() == 6);
        assertEquals(View.VISIBLE, f.adContainer.getVisibility());
        scrollToEnd(f);
        // Page 2 adds 2 more, giving 8.
        ServerRule.await(() -> wallpaperIds(f).size() == 8);
        int ads = 0;
        for (int i = 0; i < f.adapter.getItemCount(); i++) {
            MoreItem item = f.adapter.getItem(i);
            Object ad = item.getData();
            // A row counts only when its type and its data agree: type 5 holding a Facebook
            // NativeAd or type 6 holding an AdMob UnifiedNativeAd.
            ads += item.getItemType() == 5 && ad instanceof NativeAd || item.getItemType() == 6 && ad instanceof UnifiedNativeAd ? 1 : 0;
        }
        // Exactly one native ad across both pages.
        assertEquals(1, ads);
        // A third request finds nothing more and shows the no more data toast.
        scrollToEnd(f);
        assertEquals(f.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }

    // Empty results: a query that finds nothing says so
    @Test
    public void emptyResultSaysNotFound() throws InterruptedException {
        MoreFragment f = grid(activity("/shine/wallpapers?q[title_cont]=zzz", null));
        ServerRule.await(() -> f.getString(R.string.not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    // the sort rule: "Hot" in the filter drawer reloads page 1 sorted by hotness
    @Test
    public void hotSortReloadsFirstPage() throws InterruptedException {
        MoreActivity a = activity(VIDEOS, null);
        MoreFragment f = grid(a);
        ServerRule.await(() -> wallpaperIds(f).size() == 6);
        RecyclerView filters = a.findViewById(R.id.filters);
        // Measured and laid out by hand at 600 × 1200 so the drawer's filter list creates its
        // child views; without layout getChildAt returns null.
        filters.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 600, 1200);
        // Child 2 of the filter list is the Hot entry.
        filters.getChildAt(2).performClick();
        // These are page 1's ids in hot order; comparing sets checks the members, not the order.
        ServerRule.await(() -> wallpaperIds(f).equals(new HashSet<>(asList(4, 8, 2, 6, 1, 7))));
        // Sorting restarts paging at page 1.
        assertEquals(1, f.wallpaperPage.currentPage);
    }

    // the first visit shows the drawer guide; a drawer move dismisses it for good
    @Test
    public void drawerGuideOnce() {
        MoreActivity a = activity(VIDEOS, null);
        assertTrue(hasShowcase(a));
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END);
        // Opening the drawer above is the move that stores the guided flag.
        assertTrue(WallpaperPrefs.getInstance(a).isDrawerGuided());
        // A second visit, with the flag stored, shows no guide.
        assertFalse(hasShowcase(activity(VIDEOS, null)));
    }

    static boolean hasShowcase(MoreActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Only the content frame's last child is checked, and it must be a visible ShowcaseView.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof com.github.amlcurran.showcaseview.ShowcaseView && last.getVisibility() == View.VISIBLE;
    }

    // from the header a non-subscriber is offered the premium screen; a subscriber turns the
    // daily wallpaper on, starting at the first wallpaper even below a theme row
    @Test
    public void dailyWallpaperFromHeader() throws InterruptedException {
        Theme theme = new Theme();
        String query = "/shine/wallpapers?q[tags_name_eq]=Anime";
        // An empty Theme is enough to put a theme row at the top of the grid.
        MoreActivity a = activity(query, theme);
        MoreFragment f = grid(a);
        ServerRule.await(() -> wallpaperIds(f).size() == 2);
        // Row 0 is the theme row (type 7), row 1 the header (type 4), and wallpapers start at row
        // 2.
        assertEquals(7, f.adapter.getItem(0).getItemType());
        assertEquals(4, f.adapter.getItem(1).getItemType());
        f.onItemClick(f.adapter, null, 1);
        confirm();
        // 103 is the request code for the premium screen.
        assertEquals(103, shadowOf(a).getNextStartedActivityForResult().requestCode);
        WallpaperPrefs prefs = WallpaperPrefs.getInstance(a);
        // Marks the user premium by storing the device code as the BC code.
        prefs.setBcCode(DisplayUtils.getDeviceCode(a));
        f.onItemClick(f.adapter, null, 1);
        confirm();
        assertTrue(prefs.isDailyWallpaperEnabled());
        assertEquals(query, prefs.getDailyWallpaperQuery());
        // The first wallpaper is at row 2, after the theme and header rows, and its id becomes the
        // daily wallpaper id.
        assertEquals(((Wallpaper) f.adapter.getItem(2).getData()).id, prefs.getDailyWallpaperId());
    }

    /**
     * Presses the positive button of the newest dialog, then runs whatever that posts on the main
     * looper.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the tags show with a banner; a typed query lists matching wallpapers
    @Test
    public void searchShowsTagsThenResults() throws InterruptedException {
        ArrayList<Tag> tags = new ArrayList<>();
        tags.add(new Tag("Anime"));
        Intent intent = new Intent(app(), SearchActivity.class).putExtra("KEY_TAGS", tags);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchFragment f = (SearchFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
        // One tag given, one tag row shown.
        assertEquals(1, f.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.adContainer.getVisibility());
        EditText search = a.findViewById(R.id.search);
        search.setText("sky"); // Anime Sky, Skyline
        // IME_ACTION_SEARCH is the editor action that submits the typed query.
        a.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
        // Results replace the tag list with a MoreAdapter holding the two matching wallpapers.
        ServerRule.await(() -> f.recyclerView.getAdapter() instanceof MoreAdapter && f.recyclerView.getAdapter().getItemCount() == 2);
    }

    /** The device's media store, holding the given files. */
    public static class Media extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; tests fill it before
         * setupContentProvider and read the query count afterwards.
         */
        static String[] paths;
        /**
         * Counts every call to query, failing ones included, so a test can tell whether loading
         * was retried.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            // With no paths every query throws, and the exception's message is what the screen
            // shows as a toast.
            if (paths == null) {
                throw new SecurityException("storage cannot be read");
            }
            // The cursor has one column per projection entry but each row holds only a path, so
            // the projection must ask for exactly one column or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        // @formatter:off
        @Override public boolean onCreate() { return true; }
        /**
         * The remaining operations are not used by these tests and do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        // @formatter:on
    }

    // local videos: with the storage permission the local videos are listed;
    // a tap sets one as the wallpaper, told once the picker returns; a confirmed long press deletes
    // the file and its row
    @Test
    public void localVideosListedAndDeleted() throws Exception {
        File a = new File(app().getCacheDir(), "a.mp4");
        // The first path is a real file so its deletion can be checked; the second only has to be
        // listed.
        a.createNewFile();
        Media.paths = new String[]{a.getPath(), "/sdcard/Movies/b.mp4"};
        // Registered under the authority media, the one MediaStore URIs use.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Fragment 1 is the local videos tab.
        LocalVideoFragment f = (LocalVideoFragment) tabs.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = f.recyclerView;
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second path, /sdcard/Movies/b.mp4.
        f.onItemClick(null, null, 1);
        ShadowActivity.IntentForResult picker = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        assertEquals("/sdcard/Movies/b.mp4", WallpaperPrefs.getInstance(app()).getWallVideoPath());
        // Makes this app's service the active wallpaper before the picker returns, so the result
        // counts as a success.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), VideoWallpaperService.class));
        // Delivers RESULT_OK (-1) for the picker's intent to the activity that started it.
        shadowOf(tabs).receiveResult(picker.intent, -1, null);
        assertEquals(app().getString(R.string.successfully_set_up_the_wallpaper), ShadowToast.getTextOfLatestToast());
        // A long press on row 0, the real file a.mp4.
        f.onItemLongClick(null, null, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the delete the confirmation posted, after which the file is gone and one row
        // remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // when the storage cannot be read, the error shows once and loading is not retried
    @Test
    public void localVideosErrorShown() throws Exception {
        // With null paths each query throws; the counter is reset because it is static and shared
        // across tests.
        Media.paths = null;
        Media.queries = 0;
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        ServerRule.await(() -> "storage cannot be read".equals(ShadowToast.getTextOfLatestToast()));
        // Leaves time for any retry before counting; one query means loading was not retried.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Media.queries);
    }

    // a video whose preview was cached in full is listed under its title in the Downloaded tab
    @Test
    public void downloadedVideoListed() {
        // The title is what the Downloaded row must show; the cache file itself need not exist.
        Wallpaper w = new Wallpaper();
        w.type = "video";
        w.title = "Ocean Waves";
        w.url = "file:///sdcard/1.mp4";
        Robolectric.buildActivity(VideoWallPreviewBetaActivity.class, new Intent(app(), VideoWallPreviewBetaActivity.class)
                .putExtra("KEY_WALLPAPER", w)).setup().get().onCacheProgress(new File(app().getCacheDir(), "1.mp4"), w.url, 100);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Fragment 0 is the Downloaded tab.
        MyVideoFragment f = (MyVideoFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        RecyclerView.Adapter adapter = f.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Created and bound by hand so the row's label can be read.
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(f.recyclerView, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("Ocean Waves", ((TextView) holder.getView(R.id.label)).getText().toString());
    }

    // a cover keeps 5:7
    @Test
    public void coverKeepsAspect() {
        AspectRatioImageView cover = new AspectRatioImageView(app());
        // Width is exactly 300; a height spec of 0 is UNSPECIFIED with size 0, leaving the height
        // to the view: 300 × 7 / 5 = 420.
        cover.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        assertEquals(420, cover.getMeasuredHeight());
    }

    // a gap above each row
    @Test
    public void gapAboveRows() {
        Rect out = new Rect();
        // With a gap of 8 the top offset is 8 for the item measured here.
        new SpaceItemDecoration(8).getItemOffsets(out, new View(app()), new RecyclerView(app()), new RecyclerView.State());
        assertEquals(8, out.top);
    }
}
