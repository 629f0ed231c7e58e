/*
 * Shows a paged, three-column grid of wallpapers for a query taken from the fragment arguments or
 * the host activity's intent, with banner and native ads mixed in for non-premium users.
 * loadIfVisible fetches page 1 once the view exists and is visible. initData appends sortParams to
 * the query, and requestPage hands it to MorePresenter, which answers through showPage or
 * showError. showPage either restarts from page 1 when the response carries a timestamp, or
 * shuffles the entries, adds header rows on a refresh and, when appending, slips one native ad
 * into the new rows. Tapping a wallpaper opens its preview, and tapping a header row opens a daily
 * wallpaper dialog.
 */
package com.veldalio.wall.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.veldalio.wall.AppState;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.NativeAdWrapper;
import com.veldalio.wall.model.Theme;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.model.WallpaperPage;
import com.veldalio.wall.ui.activity.BillingActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.MoreAdapter;
import unnamed.MoreItem;
import unnamed.MorePresenter;
import unnamed.MoreView;
import unnamed.NetworkUtils;
import unnamed.Logger;
import unnamed.SortDialog;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;

public class MoreFragment extends BaseFragment implements MoreView, BaseQuickAdapter.OnItemClickListener {
    static final String TAG = "MoreFragment";
    RecyclerView recyclerView;

    SwipeRefreshLayout swipe;

    LinearLayout adContainer;

    WallpaperPage wallpaperPage;
    MoreAdapter adapter;
    private MorePresenter presenter;
    private AdView bannerAd;

    /**
     * admob native ad
     * admob原生广告
     */
    private AdLoader adLoader;
    /**
     * Index into nativeAds of the next ad to insert; showPage advances it round-robin.
     */
    private int nativeAdIndex;
    /**
     * Set on the first load so that loadIfVisible fetches only once per fragment instance.
     */
    private boolean dataLoaded;
    /**
     * Filled by the AdMob loader callback and read by showPage; onDestroy releases every ad held
     * here.
     */
    List<NativeAdWrapper> nativeAds = new ArrayList<>();

    /**
     * fb native ad
     * FB原生广告
     */
    NativeAd nativeAd;
    private GridLayoutManager layoutManager;
    private String query;
    private Theme theme;
    /**
     * Sort suffix appended to every request URL; onSortChanged replaces it.
     */
    String sortParams = "q[s]=id%20desc";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initViews() {
        // Ads are set up only for non-premium users, so otherwise bannerAd stays null, which is
        // why the lifecycle methods null-check it.
        if (!AppUtils.isPremium()) {
            loadBannerAd();
            loadNativeAds();
            loadNativeAdFromConfig();
        }
        // A pull-to-refresh reloads page 1 and replaces the list.
        swipe.setOnRefreshListener(() -> initData(true, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new MoreScrollListener(this));
        // Three columns; the span lookup set below decides how many columns each row takes.
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoreAdapter();
        recyclerView.setAdapter(adapter);
        setupSpanSize(layoutManager);
        adapter.setOnItemClickListener(this);
    }

    private void setupSpanSize(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new MoreSpanSizeLookup(this, layoutManager));
    }

    void initData(boolean isRefresh, int page) {
        Logger.log(TAG, "initData query key = %s", query);
        // For example, the query "/shine/wallpapers" with the default sort gives
        // "/shine/wallpapers?q[s]=id%20desc", and any other query gets the sort after "&". query
        // must already be set, which loadIfVisible does before its first call.
        String url = query.equals("/shine/wallpapers") ? (query + "?" + sortParams) : (query + "&" + sortParams);
        requestPage(isRefresh, url, page);
    }

    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new MorePresenter(isSortable());
        presenter.attachView(this);
        return presenter;
    }

    boolean isSortable() {
        throw null;
    }

    @Override
    protected void loadIfVisible() {
        // Runs at most once: it needs the view created and visible, and dataLoaded blocks later
        // calls.
        if (isViewCreated && isVisibleToUser && !dataLoaded) {
            dataLoaded = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                query = bundle.getString("KEY_QUERY");
                theme = (Theme) bundle.getSerializable("KEY_THEME");
            }
            // Arguments take priority; the intent is read only when they gave no query, and then
            // theme is also taken from the intent, replacing any theme from the arguments.
            if (query == null) {
                query = getActivity().getIntent().getStringExtra("KEY_QUERY");
                theme = (Theme) getActivity().getIntent().getSerializableExtra("KEY_THEME");
            }
            initData(true, 1);
        }
    }

    @Override
    public void showPage(WallpaperPage response, boolean isRefresh) {
        swipe.setRefreshing(false);
        // A positive timestamp means the entries are not displayed: the timestamp is stored in
        // AppState and page 1 is requested again as a refresh.
        if (response != null && response.timestamp > 0) {
            AppState.timestamp = response.timestamp;
            initData(true, 1);
        } else if (response != null && response.entries.size() > 0) {
            // Entries are shuffled in place before they become rows.
            Collections.shuffle(response.entries);
            wallpaperPage = response;
            List<MoreItem> moreItems = new ArrayList<>();
            // Header rows are added only when the list is empty or refreshing: a type 7 row
            // holding the theme if there is one, then a type 4 row unless the query contains
            // either marker.
            if (adapter.getItemCount() == 0 || isRefresh) {
                if (theme != null) {
                    moreItems.add(new MoreItem(7, theme));
                }
                Logger.log(TAG, "query = %s", query);
                if (!query.contains("tags_name_eq%5D=3D") && !query.contains("paper_type_eq")) {
                    moreItems.add(new MoreItem(4, null));
                }
            }

            for (Wallpaper wallpaper : wallpaperPage.entries) {
                moreItems.add(new MoreItem(1, wallpaper));
            }
            // A refresh replaces every row; a later page is appended with at most one ad, because
            // the loop breaks after the first insertion.
            if (isRefresh) {
                adapter.clearData();
                adapter.addData(0, moreItems);
            } else {
                if (nativeAds.size() > 0) {
                    Pair<Integer, Integer> pair = adapter.getSpanInfo();
                    int lastSpanSize = pair.first;
                    int position = pair.second;
                    for (int i = 0; i <= moreItems.size(); i++) {
                        // spanCount * position is a multiple of spanCount, so the test reduces to
                        // (lastSpanSize + i) % spanCount == 0. With 3 columns and lastSpanSize 1
                        // the ad goes in at i = 2; with lastSpanSize 0 it goes in at i = 0. The
                        // loop runs up to size inclusive, so the ad may land after the last new
                        // row.
                        if (((layoutManager.getSpanCount() * position + lastSpanSize + i) % layoutManager.getSpanCount()) == 0) {
                            Object ad = nativeAds.get(nativeAdIndex).ad;
                            // A UnifiedNativeAd becomes row type 6 and a NativeAd becomes type 5. Any
                            // other object adds no row but still advances the index.
                            if (ad instanceof UnifiedNativeAd) {
                                moreItems.add(i, new MoreItem(6, ad));
                            } else if (ad instanceof NativeAd) {
                                moreItems.add(i, new MoreItem(5, ad));
                            }
                            // With two loaded ads the index goes 0, 1, 0, and so on across
                            // appended pages.
                            nativeAdIndex = (nativeAdIndex + 1) % nativeAds.size();
                            break;
                        }
                    }
                }
                adapter.addData(moreItems);
            }
        } else {
            // A null or empty response only shows a toast; the spinner was already stopped above.
            showToast(getString(R.string.not_found));
        }
    }

    @Override
    public void showError(Throwable t) {
        // Errors only stop the spinner; no message is shown.
        swipe.setRefreshing(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Taps do nothing while the network is unavailable.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        MoreItem moreItem = adapter.getItem(position);
        MobclickAgent.onEvent(WallpaperApplication.instance, "Action_Click_Daily_Wallpaper");
        if (moreItem.getItemType() == 1) {
            Wallpaper wallpaper = (Wallpaper) moreItem.getData();
            WallpaperDownloadHelper.openPreview(getActivity(), wallpaper);
        } else if (moreItem.getItemType() == 4 || moreItem.getItemType() == 7) {
            // Header rows open a dialog unless the query contains either marker; premium users get
            // the subscribe dialog and everyone else the billing dialog.
            if (!(query.contains("tags_name_eq%5D=3D") || query.contains("[paper_type_eq]=parallax"))) {
                if (AppUtils.isPremium()) {
                    showSubscribeDialog();
                } else {
                    showBillingDialog();
                }
            }
        }
    }

    /**
     *
     * pro功能
     */
    void showBillingDialog() {
        MobclickAgent.onEvent(WallpaperApplication.instance, "Action_Daily_Wallpaper_Lead_Billing");
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.unlock_daily_wallpaper)
                .setMessage(R.string.wallpaper_will_change_automatically_every_day)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) ->
                {
                    MobclickAgent.onEvent(WallpaperApplication.instance, "Action_Daily_Wallpaper_Lead_Billing_Ok");
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BillingActivity.class);
                    // Started from the activity rather than the fragment, so the result for code
                    // 103 is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 103);
                })
                .create()
                .show();
    }


    final CharSequence[] items = {"Download future wallpapers on WI-FI only"};
    /**
     * The checkbox's starting state is read from WallpaperPrefs once, when the fragment is
     * constructed.
     */
    boolean[] checked = {WallpaperPrefs.getInstance(WallpaperApplication.instance).isWifiRequired()};

    /**
     *
     * 弹出一个对话框
     */
    void showSubscribeDialog() {
        MobclickAgent.onEvent(WallpaperApplication.instance, "Action_Subscribe_Daily_Wallpaper");

        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom))
                .setCustomTitle(View.inflate(getActivity(), R.layout.dialog_daily_wallpaper_title, null))
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) ->
                        WallpaperPrefs.getInstance(WallpaperApplication.instance).setWifiRequired(isChecked))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) ->
                {
                    dialog.dismiss();
                    saveDailyWallpaper();
                })
                .create()
                .show();
    }

    void saveDailyWallpaper() {
        // The first type-1 wallpaper row; a theme row and the header come before it.
        int position = 0;
        // Header rows are only ever added together with a non-empty page of entries, so a type 1
        // row follows them.
        while (adapter.getItem(position).getItemType() != 1) {
            position++;
        }
        MoreItem item = adapter.getItem(position);
        Wallpaper wallpaper = (Wallpaper) item.getData();

        // Stores the current query, enables the feature, records this wallpaper's id and resets
        // the stored JSON, then opens the preview.
        WallpaperPrefs prefs = WallpaperPrefs.getInstance(getActivity());
        prefs.setDailyWallpaperQuery(query);
        prefs.setDailyWallpaperEnabled(true);
        prefs.setDailyWallpaperId(wallpaper.id);
        prefs.setDailyWallpaperJson("");
        WallpaperDownloadHelper.openPreview(getActivity(), wallpaper);
    }

    @Override
    public void onSortChanged(SortDialog.SortOption sort) {
        Logger.log(TAG, "rawSort mode = %s,rawSort field = %s", sort.getSortMode(), sort.getSortField());
        // The new sort replaces the old one, and the list reloads from page 1 as a refresh.
        sortParams = sort.getSortParams();
        initData(true, 1);
    }

    @Override
    protected void loadData() {

    }

    void requestPage(boolean isRefresh, String query, int page) {
        // The spinner stays on until showPage or showError turns it off.
        swipe.setRefreshing(true);
        presenter.loadPage(isRefresh, query, page);
    }

    void loadBannerAd() {
        // Returns true here; a subclass can override it to skip the banner.
        if (!shouldShowAds())
            return;
        bannerAd = new AdView(getContext());
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        bannerAd.setAdListener(new MoreBannerAdListener(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        bannerAd.loadAd(adRequest);
        adContainer.addView(bannerAd);
    }

    protected boolean shouldShowAds() {
        return true;
    }

    public void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "YOUR_ADMOB_NATIVE_UNIT_ID");
        // Each loaded ad is wrapped and appended, and showPage can insert it from the next
        // appended page on.
        builder.forUnifiedNativeAd(ad ->
        {
            nativeAds.add(new NativeAdWrapper(ad));
            Logger.log(TAG, "load admob native add success.");
        });
        builder.withAdListener(new MoreAdmobNativeListener(this));
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setImageOrientation(1);
        optionsBuilder.setAdChoicesPlacement(2);
        builder.withNativeAdOptions(optionsBuilder.build());
        adLoader = builder.build();
        // Asks for up to two ads in a single request.
        adLoader.loadAds(new AdRequest.Builder().
                build(), 2);
    }

    private void loadNativeAdFromConfig() {
        try {
            String placementId = WallpaperApplication.instance.getRemoteConfigString("placement_more_native");
            // Falls back to the built-in placement id when remote config gives null or an empty
            // string.
            if (TextUtils.isEmpty(placementId)) {
                placementId = "YOUR_FB_PLACEMENT_ID";
            }
            loadNativeAd(getContext(), placementId);
        } catch (Exception e) {
            Logger.log(TAG, "Exception = %s", e);
        }
    }

    private void loadNativeAd(Context context, String placementId) {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new MoreFacebookAdListener(this));
        // Request an ad
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner exists only when loadBannerAd ran, hence the null check here and in onResume
        // and onDestroy.
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Ads of both networks held in nativeAds are destroyed; any other object is skipped.
        for (NativeAdWrapper adWrapper : nativeAds) {
            Object ad = adWrapper.ad;
            if (ad instanceof UnifiedNativeAd)
                ((UnifiedNativeAd) ad).destroy();
            else if (ad instanceof NativeAd)
                ((NativeAd) ad).destroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets loadIfVisible run as soon as the view exists, covering a fragment that is already
        // visible.
        loadIfVisible();
    }
}
