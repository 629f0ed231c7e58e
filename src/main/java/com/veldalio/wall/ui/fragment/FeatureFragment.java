/*
 * Home feed screen that turns a FeaturePage into a list of header, subject and ad-subject
 * FeedItems. For users AppUtils.isPremium() does not report as premium, it also loads Facebook and
 * AdMob native ads. initData asks the FeaturePresenter for data and starts the ad loads, which do
 * not depend on the page. showFeaturePage fills the FeedAdapter and only then attaches it to the
 * RecyclerView, possibly starting FeatureAdLoadTask. AdMob results are kept in admobAds and set
 * into admobAdFuture. The shown page is remembered so getAdIndex can see its ad subjects.
 * onDestroy cancels the task, destroys loaded ads and clears pending handler work.
 */
package com.veldalio.wall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.veldalio.wall.AppState;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.FeaturePage;
import com.veldalio.wall.model.Subject;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.ui.activity.MoreActivity;

import java.util.ArrayList;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.AdFuture;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import unnamed.FeedAdapter;
import unnamed.FeedItem;
import unnamed.FeaturePresenter;
import unnamed.FeatureView;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;

public class FeatureFragment extends BaseFragment implements FeatureView, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mRefresh;

    View tips;

    /**
     * Created and attached in createPresenter. initData and showFeaturePage call loadData on it.
     */
    private FeaturePresenter presenter;
    FeedAdapter adapter;

    /**
     * Holds the ad from the latest loadNativeAd call; onDestroy destroys it when set.
     */
    NativeAd nativeAd;
    /**
     * The last non-null page shown. While it is null, getAdIndex applies no ad-subject override.
     */
    private FeaturePage featurePage;
    /**
     * Kept so onDestroy can cancel it; only the most recent task is held.
     */
    private AsyncTask<Void, Void, Pair<NativeAd, UnifiedNativeAd>> loadTask;
    private AdLoader admobLoader;
    AdFuture<NativeAd> facebookAdFuture = AdFuture.create();
    AdFuture<UnifiedNativeAd> admobAdFuture = AdFuture.create();
    /**
     * Every AdMob ad that loads is appended here, so onDestroy can destroy each one.
     */
    private List<UnifiedNativeAd> admobAds = new ArrayList<>();

    /**
     * Runs the delayed network check posted by the tips click; onDestroy removes all of its
     * callbacks.
     */
    Handler handler = new Handler();

    /**
     * Replaces nativeAd with a new ad for placementId and starts loading it with all media cached.
     * The outcome goes to FeatureFacebookAdListener.
     */
    private void loadNativeAd(Context context, String placementId) {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new FeatureFacebookAdListener(this));

        // Initiate a request to load an ad.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Picks the feed position for an ad. adType 4 reads "home_banner_index" from remote config,
     * and any other type reads "home_native_index". A null or unparsable string makes parseInt
     * throw NumberFormatException, which keeps the default 2. A shown page with at least one ad
     * subject forces 3 whatever the config says. Examples: config "5" with ad subjects gives 3,
     * and "abc" without them gives 2.
     */
    final int getAdIndex(int adType) {
        int adIndex = 2;

        try {
            String indexStr;
            if (adType == 4) {
                indexStr = WallpaperApplication.instance.getRemoteConfigString("home_banner_index");
            } else {
                indexStr = WallpaperApplication.instance.getRemoteConfigString("home_native_index");
            }
            adIndex = Integer.parseInt(indexStr);
            Logger.log("FeatureFragment", "home ad index = %s", adIndex);
        } catch (NumberFormatException e) {
        }

        // if has ad subject
        if (featurePage != null && featurePage.adSubjects != null && featurePage.adSubjects.size() > 0) {
            adIndex = 3;
        }

        return adIndex;
    }

    private void loadAsyncAds() {
        loadTask = new FeatureAdLoadTask(this);
        loadTask.execute();
    }

    /**
     * Premium users skip ad loading entirely. The placement ID becomes "YOUR_PLACEMENT_ID" when
     * remote config returns null or empty. Both loads share one try block, so an exception from
     * the Facebook load also skips the AdMob load and is only logged.
     */
    private void loadHomeAds() {

        if (!AppUtils.isPremium()) {
            try {
                String placementId = WallpaperApplication.instance.getRemoteConfigString("placement_home_native");
                if (TextUtils.isEmpty(placementId)) {
                    placementId = "YOUR_PLACEMENT_ID";
                }

                loadNativeAd(getContext(), placementId);
                loadAdmobNative();
            } catch (Exception e) {
                Logger.log("FeatureFragment", "Exception = %s", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the task's result
        // is not delivered. Passing true also interrupts a running background thread.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        for (UnifiedNativeAd admobAd : admobAds) {
            admobAd.destroy();
        }

        if(nativeAd != null) {
            nativeAd.destroy();
        }

        // Drops a pending 2-second network check from the tips click, which guards only on the
        // activity and would otherwise touch tips after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        String query;
        switch (view.getId()) {
            case R.id.more:
                try {
                    query = ((Subject) ((FeedItem) adapter.getItem(position)).getData()).query;
                    if (query.startsWith("http://") || query.startsWith("https://")) {
                        DisplayUtils.openUrl(getActivity(), query);
                    } else if (query.startsWith("market://")) {
                        DisplayUtils.openMarket(getActivity(), query);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_QUERY", query);
                        intent.setClass(getActivity(), MoreActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showFeaturePage(FeaturePage featurePage) {
        if (featurePage != null) {
            WallpaperPrefs.getInstance(getContext()).setStoreUrl(featurePage.store);
            this.featurePage = featurePage;
            AppState.tags = featurePage.tags;

            if (!TextUtils.isEmpty(featurePage.notification)) {
                DisplayUtils.openUrl(getContext(), featurePage.notification);
            }

            // A nonzero timestamp is stored in AppState and makes the presenter load again. The
            // early return builds no list and skips the setRefreshing(false) at the end.
            long timestamp = featurePage.timestamp;
            if (timestamp != 0) {
                AppState.timestamp = timestamp;
                presenter.loadData();
                return;
            }

            List<FeedItem> feedItemList = new ArrayList<>();
            if ((featurePage.header != null && featurePage.header.size() > 0)) {
                feedItemList.add(new FeedItem(1, featurePage.header));
            }

            for (Subject subject : featurePage.subjects) {
                feedItemList.add(new FeedItem(2, subject));
            }

            // Ad subjects are placed after headers and subjects, each at its own index when 0 ≤
            // index < current size, otherwise at the end, and each insert shifts later items.
            // Example: with 4 items and ad indexes 1 then 10, the first lands at 1 (size 5) and
            // the second is appended at 5. An index of -1, or one equal to the size, also appends.
            if (featurePage.adSubjects != null) {
                for (Subject subject : featurePage.adSubjects) {
                    FeedItem feedItem = new FeedItem(3, subject);
                    if (subject.index >= 0 && subject.index < feedItemList.size()) {
                        feedItemList.add(subject.index, feedItem);
                    } else {
                        feedItemList.add(feedItem);
                    }
                }
            }

            // The adapter is attached only here, after its data is replaced, so the RecyclerView
            // shows nothing until a full page arrives.
            adapter.clearData();
            adapter.addData(feedItemList);
            mRecyclerView.setAdapter(adapter);

            // FeatureAdLoadTask runs only for non-premium users whose page has no ad subjects; a
            // page with ad subjects gets no extra async ads.
            if (!AppUtils.isPremium()) {
                if (featurePage.adSubjects == null || featurePage.adSubjects.size() == 0) {
                    loadAsyncAds();
                }
            }
        }
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onSubjectClick(Subject subject) {
        if (subject.wallpapers != null && subject.wallpapers.size() > 0) {
            onWallpaperClick(subject.wallpapers.get(0));
        } else if (subject.ads != null && subject.ads.size() > 0) {
            DisplayUtils.openUrl(getActivity(), subject.ads.get(0).trackUrl);
        }
    }

    @Override
    public void onWallpaperClick(Wallpaper wallpaper) {

        // Taps while offline are ignored without any message.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        // Types are matched case-insensitively, so "VIDEO" also opens a preview. A null type
        // matches neither and shows the toast.
        if ("video".equalsIgnoreCase(wallpaper.type)) {
            WallpaperDownloadHelper.openPreview(getActivity(), wallpaper);
        } else if ("parallax".equalsIgnoreCase(wallpaper.type)) {
            WallpaperDownloadHelper.openPreview(getActivity(), wallpaper);
        } else {
            showToast("Coming soon...");
        }
    }

    @Override
    public void onLoadError(Throwable error) {
        Logger.log(FeatureFragment.class.getSimpleName(), "error = %s", error.getMessage());
        mRefresh.setRefreshing(false);
        // Uses the application instance rather than the fragment's context for the toast.
        ToastUtil.makeText(WallpaperApplication.instance, R.string.load_failed, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void initData() {
        // The data request goes first. loadHomeAds reads no page data, so the ads start without
        // waiting for it.
        presenter.loadData();
        loadHomeAds();
    }

    @Override
    public void onLoadMore() {
        adapter.removeAds();
    }

    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new FeaturePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showLoading() {
        mRefresh.setRefreshing(true);
    }

    @Override
    public void showNetworkTips() {
        // Only ever shows the tips; hiding happens in the tips click handler once the network
        // returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feature;
    }

    @Override
    protected void initViews() {
        // Opens the network settings, then 2000 ms later hides the tips if the network is back.
        // The check returns early for a null or finishing activity, since the user may have left
        // by then.
        tips.setOnClickListener(view -> {
                    DisplayUtils.openNetworkSettings(getActivity());

                    handler.postDelayed(() -> {
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (NetworkUtils.isNetworkAvailable()) {
                            tips.setVisibility(View.GONE);
                        }

                    }, 2000);
                }
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Pull-to-refresh is disabled, so the indicator changes only through showLoading,
        // showFeaturePage and onLoadError.
        mRefresh.setEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is created here but attached to the RecyclerView only in showFeaturePage.
        adapter = new FeedAdapter();

        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Requests at most one AdMob unified native ad. A loaded ad is appended to admobAds for later
     * destruction and set into admobAdFuture. Ad lifecycle events, including load failures, go to
     * FeatureAdmobAdListener.
     */
    public void loadAdmobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                admobAds.add(unifiedNativeAd);
                admobAdFuture.set(unifiedNativeAd);
                Logger.log("FeatureFragment", "load admob native add success.");
            }
        });
        builder.withAdListener(new FeatureAdmobAdListener(this));
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setImageOrientation(1);
        optionsBuilder.setAdChoicesPlacement(2);
        builder.withNativeAdOptions(optionsBuilder.build());

        admobLoader = builder.build();
        /* Initiate a request to load an ad. */
        admobLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}
