/*
 * Shows a vertical list of wallpaper themes loaded by ThemePresenter and, for non-premium users,
 * fetches Facebook and AdMob native ads alongside it. The presenter is made in createPresenter and
 * the views in initViews. The single data request comes from lazyLoad, and onThemePageLoaded fills
 * the adapter and starts the ad task. The ad listeners feed facebookAdFuture and admobAdFuture,
 * and onDestroy cancels the task and destroys every ad obtained.
 */
package com.veldalio.wall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.veldalio.wall.AppState;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.Theme;
import com.veldalio.wall.model.ThemePage;
import com.veldalio.wall.ui.activity.MoreActivity;

import java.util.ArrayList;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.AdFuture;
import unnamed.ActivityDelegate;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import unnamed.ListItem;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.ThemeAdapter;
import unnamed.ThemePresenter;
import unnamed.ThemeView;

public class ThemeFragment extends BaseFragment implements ThemeView,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    SwipeRefreshLayout refresh;
    RecyclerView recyclerView;

    private ThemePresenter presenter;
    ThemeAdapter adapter;
    /**
     * Package-private so ThemeFacebookAdListener can unregister and publish it. Each
     * loadFacebookAd call replaces it.
     */
    NativeAd nativeAd;
    /**
     * Filled by the ad listeners; a failed load sets null, so null means no ad of that kind.
     */
    AdFuture<NativeAd> facebookAdFuture = AdFuture.create();
    AdFuture<UnifiedNativeAd> admobAdFuture = AdFuture.create();
    /**
     * Every AdMob ad delivered is kept here so onDestroy can destroy each one.
     */
    private List<UnifiedNativeAd> admobNativeAds = new ArrayList<>();
    private AsyncTask<Void, Void, Pair<NativeAd, UnifiedNativeAd>> adTask;

    private AdLoader adLoader;
    /**
     * Set before the first presenter.loadData call so later lazyLoad calls don't request data
     * again.
     */
    private boolean dataRequested = false;

    private void loadFacebookAd(Context context, String unitId) {
        nativeAd = new NativeAd(context, unitId);
        nativeAd.setAdListener(new ThemeFacebookAdListener(this));
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Reads the list position for an ad from remote config: type 4 uses home_banner_index and any
     * other type uses home_native_index. A value of "3" gives 3, while a value that doesn't parse
     * keeps the default of 1 and skips the log line.
     */
    final int getAdIndex(int adType) {
        int index = 1;
        try {
            if (adType == 4) {
                index = Integer.parseInt(
                        WallpaperApplication.instance.getRemoteConfigString("home_banner_index"));
            } else {
                index = Integer.parseInt(
                        WallpaperApplication.instance.getRemoteConfigString("home_native_index"));
            }
            Logger.log("ThemeFragment", "home ad index = %s", index);
        } catch (NumberFormatException e) {
        }
        return index;
    }

    /**
     * Returns at once for premium users. An empty placement_home_native value falls back to a
     * fixed placement id. Any exception is only logged, so a throwing Facebook load also skips the
     * AdMob load.
     */
    private void loadNativeAd() {
        if (AppUtils.isPremium()) return;
        try {
            String unitId = WallpaperApplication.instance.getRemoteConfigString(
                    "placement_home_native");
            if (TextUtils.isEmpty(unitId)) {
                unitId = "YOUR_FACEBOOK_PLACEMENT_ID";
            }
            loadFacebookAd(getContext(), unitId);
            loadAdmobNativeAd();
        } catch (Exception e) {
            Logger.log("ThemeFragment", "Exception = %s", e);
        }
    }

    /**
     * A fresh task is built on each call, because an AsyncTask can execute only once.
     */
    private void startAdTask() {
        adTask = new AdLoadTask(this);
        adTask.execute();
    }

    /**
     * cancel(true) lets a task that is still running be interrupted before the ads it may be
     * waiting on are destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTask != null) adTask.cancel(true);
        for (UnifiedNativeAd ad : admobNativeAds) {
            ad.destroy();
        }
        if (nativeAd != null) nativeAd.destroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!NetworkUtils.isNetworkAvailable()) return;
        if (this.adapter.getItem(position).getItemType() == 2) {
            Theme theme = (Theme) this.adapter.getItem(position).getData();
            String query = theme.query;
            if (query.startsWith("http://") || query.startsWith("https://")) {
                DisplayUtils.openUrl(getActivity(), query);
            } else if (query.startsWith("market://")) {
                DisplayUtils.openMarket(getActivity(), query);
            } else {
                Intent intent = new Intent();
                intent.putExtra("KEY_QUERY", query);
                intent.putExtra("KEY_THEME", theme);
                intent.setClass(getActivity(), MoreActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    /**
     * Refresh is disabled as soon as any result arrives. A null page or null topics adds nothing
     * and starts no ads. Otherwise a non-empty notification is opened as a URL, and each topic is
     * appended as a type 2 item before the adapter is attached.
     */
    @Override
    public void onThemePageLoaded(ThemePage themePage) {
        refresh.setEnabled(false);
        if (themePage != null && themePage.topics != null) {
            if (!TextUtils.isEmpty(themePage.notification)) {
                DisplayUtils.openUrl(getContext(), themePage.notification);
            }
            AppState.tags = themePage.tags;
            for (Theme theme : themePage.topics)
                adapter.addData(new ListItem(2, theme));
            recyclerView.setAdapter(adapter);
            if (!AppUtils.isPremium()) startAdTask();
        }
    }

    @Override
    public void onLoadError(Throwable error) {
        Snackbar.make(recyclerView, R.string.load_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onFirstVisible() {
        loadNativeAd();
    }

    @Override
    public void onRefreshData() {
        adapter.reload();
    }

    /**
     * Kept in a field because lazyLoad calls loadData on it; it is attached to this view before
     * being returned.
     */
    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new ThemePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Called from onViewCreated. It needs both base-class flags, and dataRequested limits loadData
     * to one call per fragment instance.
     */
    @Override
    protected void lazyLoad() {
        if (super.isVisibleToUser && super.isViewCreated && !dataRequested) {
            dataRequested = true;
            presenter.loadData();
        }
    }

    @Override
    public void hideRefreshing() {
        refresh.setRefreshing(false);
    }

    @Override
    public void showRefreshing() {
        refresh.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    /**
     * The adapter gets its click listeners here but is attached only in onThemePageLoaded, so a
     * null page leaves the list without an adapter.
     */
    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refresh = (SwipeRefreshLayout) findView(R.id.swipe);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ThemeAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Each ad received is stored for onDestroy and set on admobAdFuture; failures go to
     * ThemeAdmobLoadListener. loadAds requests a single ad.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(),
                "YOUR_ADMOB_NATIVE_UNIT_ID");
        builder.forUnifiedNativeAd(ad -> {
            admobNativeAds.add(ad);
            admobAdFuture.set(ad);
            Logger.log("ThemeFragment", "load admob native add success.");
        });
        builder.withAdListener(new ThemeAdmobLoadListener(this));
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setImageOrientation(1);
        optionsBuilder.setAdChoicesPlacement(2);
        builder.withNativeAdOptions(optionsBuilder.build());
        adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}
