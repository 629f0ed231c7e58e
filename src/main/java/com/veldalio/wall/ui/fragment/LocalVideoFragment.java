/*
 * Lists video wallpapers supplied by LocalVideoPresenter in a single-column list, and lets the
 * user apply or delete them. The presenter loads the list once the write-storage permission is
 * granted and hands it back through showWallpapers. A tap sends the item's path to
 * WallpaperDownloadHelper. A confirmed long press deletes the file, updates the media scanner and
 * drops the row. When the activity result for request code 101 arrives and VideoWallpaperService
 * reports no other wallpaper active, the user gets a success toast and is sent back to the home
 * screen.
 */
package com.veldalio.wall.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldalio.wall.model.IWallpaper;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.service.VideoWallpaperService;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import net.veldalio.geek.wallpapers.R;

import unnamed.BaseFragment;
import unnamed.DisplayUtils;
import unnamed.LocalVideoPresenter;
import unnamed.LocalVideoView;
import unnamed.Logger;
import unnamed.PermissionRequest;
import unnamed.VideoWallpaperAdapter;
import unnamed.WallpaperDownloadHelper;
import unnamed.ActivityDelegate;

public class LocalVideoFragment extends BaseFragment implements LocalVideoView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    RecyclerView recyclerView;

    SwipeRefreshLayout swipe;

    private LocalVideoPresenter presenter;
    private VideoWallpaperAdapter adapter;
    private PermissionRequest permissions;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh is turned off, so the list is filled only by loadData.
        swipe.setEnabled(false);
        adapter = new VideoWallpaperAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void loadData() {
        // Kept in a field because onItemClick reuses this PermissionRequest for its own permission
        // check.
        permissions = new PermissionRequest(this);
        if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Loading waits for the permission result; on denial nothing loads and only a toast is
            // shown.
            requestStoragePermission(permissions, granted ->
            {
                if (granted) {
                    presenter.loadWallpapers(getContext());
                } else {
                    showToast("Please grant permission of READ_EXTERNAL_STORAGE");
                }
            });
        } else {
            presenter.loadWallpapers(getContext());
        }
    }

    @Override
    protected ActivityDelegate createPresenter() {
        presenter = new LocalVideoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled, and resultCode is not checked; success is reported
        // only when VideoWallpaperService says no other wallpaper is active.
        if (requestCode == 101) {
            if (!VideoWallpaperService.isOtherWallpaperActive(getActivity())) {
                onWallpaperSet();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onWallpaperSet() {
        showToast(R.string.successfully_set_up_the_wallpaper);
        DisplayUtils.returnToHome(getActivity());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Fetched before the permission check so the callback below can act on the tapped item.
        IWallpaper iWallpaper = adapter.getItem(position);
        if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission(permissions, granted ->
            {
                if (granted) {
                    setVideoWallpaper(iWallpaper);
                } else {
                    showToast(R.string.pls_grant_permission);
                }
            });
        } else {
            setVideoWallpaper(iWallpaper);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirm_to_delete)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                {
                    dialog.dismiss();
                    // The path is read before remove, because after removal the same position
                    // points at another row or past the end.
                    deleteVideoFile(adapter.getItem(position).getPath());
                    adapter.remove(position);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
        // Returns true to report the long press as handled.
        return true;
    }

    public void requestStoragePermission(PermissionRequest request, Consumer<Boolean> callback) {
        // Both callers read the Boolean as whether the permission was granted.
        request.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(callback);
    }

    @Override
    public void showWallpapers(List<IWallpaper> data) {
        // Clearing first makes each call replace the whole list rather than append to it.
        adapter.clear();
        adapter.addData(data);
    }

    private void setVideoWallpaper(IWallpaper data) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.type = "video";
        // The local file path goes into the url field, so the helper is given a path on the
        // device.
        wallpaper.url = data.getPath();
        WallpaperDownloadHelper.setVideoWallpaper(getActivity(), wallpaper);
    }

    private void deleteVideoFile(String path) {
        try {
            File file = new File(path);
            // Only an existing regular file is deleted; missing paths and directories are skipped.
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
            // Runs whether or not a file was removed; any exception is printed and not rethrown.
            notifyMediaScanner(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyMediaScanner(String path) {
        // From KitKat on, only this one path is rescanned; older versions get an
        // ACTION_MEDIA_MOUNTED broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//4.4
        {
            scanMediaFile(path);
        } else {
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    private void scanMediaFile(String path) {
        Context context = getContext();
        MediaScannerConnection.OnScanCompletedListener listener = (scannedPath, uri) ->
                Logger.log(LocalVideoFragment.class.getSimpleName(), "Scan completely path =  %s", scannedPath);
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

}
