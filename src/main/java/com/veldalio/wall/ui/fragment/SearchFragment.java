/*
 * Runs one list that starts as a flexbox of tag chips and is switched to a three-column wallpaper
 * grid by the first onSearch. Each tag tap opens MoreActivity with a tag filter. A query becomes a
 * title filter url that MorePresenter loads page by page into showPage. The scroll listener asks
 * for the next page through the shared url and lastPage fields. The banner ad follows the
 * fragment's pause, resume and destroy.
 */
package com.veldalio.wall.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.veldalio.wall.model.Tag;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.model.WallpaperPage;
import com.veldalio.wall.ui.activity.MoreActivity;

import java.util.ArrayList;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.MoreAdapter;
import unnamed.MoreItem;
import unnamed.MorePresenter;
import unnamed.MoreView;
import unnamed.SearchItem;
import unnamed.SortDialog;
import unnamed.TagAdapter;
import unnamed.WallpaperDownloadHelper;

/**
 * The search screen's content: the tags (KEY_TAGS) until a query is typed, then the wallpapers
 * whose title holds the query (AppEvent 6), page by page; a banner ad above.
 */
public class SearchFragment extends BaseFragment implements MoreView {

    RecyclerView recyclerView;

    SwipeRefreshLayout swipe;

    LinearLayout adContainer;

    /**
     * Kept so the scroll listener and onSearch can ask for pages.
     */
    private MorePresenter presenter;
    private MoreAdapter results;
    private AdView bannerAd;
    /**
     * The filter url of the current search, reused for every later page of it.
     */
    private String url;
    /**
     * The last non-empty page shown. While null, reaching the bottom requests nothing, so the tag
     * list never pages.
     */
    private WallpaperPage lastPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new MorePresenter(false);
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh is switched off; new results come only from a search or from scrolling
        // to the bottom.
        swipe.setEnabled(false);
        TagAdapter tags = new TagAdapter();
        @SuppressWarnings("unchecked")
        ArrayList<Tag> list = (ArrayList<Tag>) getActivity().getIntent().getSerializableExtra("KEY_TAGS");
        if (list != null) {
            for (Tag tag : list) {
                tags.addData(new SearchItem(2, tag));
            }
        }
        tags.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), MoreActivity.class);
            // The tag name goes through Uri.encode so spaces or '&' in it stay inside the query
            // value.
            intent.putExtra("KEY_QUERY", "/shine/wallpapers?q%5Btags_name_eq%5D=" + Uri.encode(list.get(position).name));
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        recyclerView.setAdapter(tags);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Fires when scrolling stops with no room left to move down, meaning the user
                // reached the end of the current results.
                if (lastPage != null && newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    // For example, currentPage 2 of totalPage 5 loads page 3 with isRefresh false,
                    // so it is appended; at 5 of 5 a toast says there is no more.
                    if (lastPage.currentPage < lastPage.totalPage) {
                        presenter.loadPage(false, url, lastPage.currentPage + 1);
                    } else {
                        showToast(R.string.no_more_data);
                    }
                }
            }
        });
        // Premium users get no banner, so bannerAd stays null and the lifecycle methods below skip
        // it.
        if (!AppUtils.isPremium()) {
            bannerAd = new AdView(getContext());
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            bannerAd.setAdListener(new SearchBannerAdListener(this));
            bannerAd.loadAd(new AdRequest.Builder().build());
            adContainer.addView(bannerAd);
        }
    }

    @Override
    public void onSearch(String query) {
        // A new query resets lastPage, so scrolling cannot request page 2 of the old query before
        // page 1 of the new one arrives.
        url = "/shine/wallpapers?q%5Btitle_cont%5D=" + Uri.encode(query);
        lastPage = null;
        // The results adapter and grid are set up only on the first search; later searches reuse
        // them and rely on isRefresh to clear old rows.
        if (results == null) {
            results = new MoreAdapter();
            results.setOnItemClickListener((adapter, view, position) ->
                    WallpaperDownloadHelper.openPreview(getActivity(), (Wallpaper) results.getItem(position).getData()));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(results);
        }
        presenter.loadPage(true, url, 1);
    }

    @Override
    public void showPage(WallpaperPage page, boolean isRefresh) {
        if (isRefresh) {
            // The list is cleared before the empty check, so a new search with no hits leaves the
            // list empty instead of showing the previous results.
            results.clearData();
        }
        // An empty page leaves lastPage as it was. After a new search it stays null, so an empty
        // result cannot trigger paging.
        if (page == null || page.entries == null || page.entries.isEmpty()) {
            showToast(R.string.not_found);
            return;
        }
        lastPage = page;
        List<MoreItem> rows = new ArrayList<>();
        for (Wallpaper wallpaper : page.entries) {
            // Each wallpaper becomes a row of type 1 for MoreAdapter.
            rows.add(new MoreItem(1, wallpaper));
        }
        results.addData(rows);
    }

    @Override
    public void showError(Throwable t) {
        showToast(R.string.load_failed);
    }

    /**
     * Sorting has no effect on search results.
     */
    @Override
    public void onSortChanged(SortDialog.SortOption sort) {
    }

    @Override
    public void onPause() {
        super.onPause();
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
    }
}
