/*
 * Handles a pack download for the beta parallax preview. Progress events are logged and set the
 * apply button's text to a downloading label. On completion the listener restores the button
 * label, records the download, unzips the archive beside itself and loads the extracted folder.
 * Errors are only logged before the base handler runs.
 */
package com.veldalio.wall.ui.activity;

import java.io.File;

import net.veldalio.geek.wallpapers.R;

import unnamed.DownloadRequest;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.SimpleDownloadListener;

class ParallaxBetaDownloadListener extends SimpleDownloadListener {
    final ParallaxWallPreviewBetaActivity activity;

    ParallaxBetaDownloadListener(ParallaxWallPreviewBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(DownloadRequest request, Throwable throwable) {
        Logger.log("ParallaxWallPreviewActivity", "download error = %s", throwable);
        super.onError(request, throwable);
    }


    @Override
    protected void onCompleted(DownloadRequest request) {
        // The label is chosen by isUnlocked at completion time, so an unlocked item shows the
        // set-as-wallpaper text and a locked one shows the unlock text.
        activity.apply.setText(activity.isUnlocked() ? R.string.set_as_wallpaper : R.string.unlock_items);
        String zipPath = request.getPath();
        // The target folder is the zip path without its last extension, plus a separator, so
        // /a/pack.zip becomes /a/pack/. The path must contain a dot, because lastIndexOf returning
        // -1 makes substring throw.
        String packPath = zipPath.substring(0, zipPath.lastIndexOf("."));
        String folder = packPath.concat(File.separator);
        activity.saveWallpaperRecord(request);

        Logger.log("ParallaxWallPreviewActivity", "Download complete. mResPath = %s, dst = %s", zipPath, folder);
        DisplayUtils.unzip(zipPath, folder);
        activity.loadResource(folder);
        super.onCompleted(request);
    }


    @Override
    protected void onProgress(DownloadRequest request, int soFarBytes, int totalBytes) {
        Logger.log("ParallaxWallPreviewActivity", "soFarBytes = %s, totalBytes=%s", soFarBytes, totalBytes);
        activity.apply.setText("Downloading...");
        super.onProgress(request, soFarBytes, totalBytes);
    }

}
