/*
 * Handles a pack download for the parallax preview and drives the floating button's progress. On
 * completion the listener sets progress to 100, records the download, unzips the archive beside
 * itself and loads the extracted folder. Errors are only logged.
 */
package com.veldalio.wall.ui.activity;

import java.io.File;

import unnamed.DownloadRequest;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.SimpleDownloadListener;

class ParallaxDownloadListener extends SimpleDownloadListener {
    final ParallaxWallPreviewActivity activity;

    ParallaxDownloadListener(ParallaxWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(DownloadRequest request, Throwable throwable) {
        Logger.log("ParallaxWallPreviewActivity", "download error = %s", throwable);
        super.onError(request, throwable);
    }


    @Override
    protected void onCompleted(DownloadRequest request) {
        activity.fab.setProgress(100);

        String zipPath = request.getPath();
        // The folder is the zip path without its last extension, plus a separator, so /a/pack.zip
        // becomes /a/pack/. A path with no dot makes substring throw.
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
        // Progress is a percentage. For example, 512 of 1024 bytes gives 50. A totalBytes of 0
        // gives NaN or infinity from the float division rather than an exception.
        activity.fab.setProgress(((float) soFarBytes / (float) totalBytes) * 100);
        super.onProgress(request, soFarBytes, totalBytes);
    }

}
