/*
 * Reads the download records from WallpaperRepository into a vertical list, reloads them on swipe,
 * and scrolls to the row named by the hosting activity's KEY_TITLE extra. A tap checks the row's
 * price, the premium state and UnlockTable. A locked row asks the billing helper for its sku
 * details, and an unlocked one is set as a video wallpaper from its local path. A long press, once
 * confirmed, deletes the file, the record and the list item. The billing helper lives from
 * onCreate to onDestroy and refreshes purchases on each resume while its state is 0.
 */
package com.veldalio.wall.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.UnlockTable;
import com.veldalio.wall.dao.UnlockTableDao;
import com.veldalio.wall.dao.Wallpaper;

import java.io.File;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BillingHelper;
import unnamed.QueryBuilder;
import unnamed.VideoWallpaperAdapter;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperRepository;

/**
 * The downloaded videos: the records a fully cached preview leaves, oldest first. A tap sets one
 * as the live wallpaper, or buys it while it is paid and locked; a long press deletes it.
 */
public class MyVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    RecyclerView recyclerView;

    SwipeRefreshLayout swipe;

    BillingHelper billingHelper;
    private VideoWallpaperAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new BillingHelper(getActivity(), new MyVideoBillingCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initViews() {
        swipe.setOnRefreshListener(this::loadData);
        adapter = new VideoWallpaperAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void loadData() {
        // The spinner stops first, since the rows are read within this call.
        swipe.setRefreshing(false);
        List<Wallpaper> rows = WallpaperRepository.getInstance().getAllSortedByCreateTime();
        // The adapter is cleared before adding, so a refresh does not repeat rows.
        adapter.clear();
        adapter.addData(rows);
        // The preview's download button names the video it came from.
        String title = getActivity().getIntent().getStringExtra("KEY_TITLE");
        // There is no break, so with several matching titles the last one wins. A null or
        // unmatched title leaves the scroll position alone.
        for (int i = 0; i < rows.size(); i++) {
            if (TextUtils.equals(title, rows.get(i).getTitle())) {
                recyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        Wallpaper row = (Wallpaper) adapter.getItem(position);
        if (isLocked(row)) {
            // A locked row only starts a sku details query, and MyVideoBillingListener handles
            // what follows.
            billingHelper.querySkuDetails(row.getSku(), "inapp", new MyVideoBillingListener(this));
        } else {
            // Only the type and url are set on a new model, and the url is the local file path
            // rather than the remote one.
            com.veldalio.wall.model.Wallpaper wallpaper = new com.veldalio.wall.model.Wallpaper();
            wallpaper.type = "video";
            wallpaper.url = row.getPath();
            WallpaperDownloadHelper.setVideoWallpaper(getActivity(), wallpaper);
        }
    }

    /** A paid video stays locked until the user is premium or has unlocked it in its preview. */
    private boolean isLocked(Wallpaper row) {
        // A price of zero or less, or a premium user, counts as unlocked without querying the
        // database.
        if (row.getPrice() <= 0 || AppUtils.isPremium()) {
            return false;
        }
        QueryBuilder<UnlockTable> builder = DatabaseMaster.instance().getUnlockTableDao().queryBuilder();
        // The match uses the record's WId, the wallpaper id that saveRecord stored.
        builder.where(UnlockTableDao.Properties.Wid.ʻ(row.getWId()));
        return builder.ʼ().isEmpty();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirm_to_delete)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The row is read when OK is pressed, at the position the long press captured.
                    Wallpaper row = (Wallpaper) adapter.getItem(position);
                    // The file is deleted first, then the record, then the adapter row.
                    new File(row.getPath()).delete();
                    WallpaperRepository.getInstance().delete(row);
                    adapter.remove(position);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 0 is the same condition PreviewHelper checks before it refreshes purchases.
        if (billingHelper.getState() == 0) {
            billingHelper.refreshPurchases();
        }
    }

    @Override
    public void onDestroy() {
        // The helper is released before super.onDestroy. onCreate always creates it, so it is
        // never null here.
        billingHelper.release();
        super.onDestroy();
    }
}
