/*
 * Downloads one URL to a file on a new thread. The setters configure the request, start registers
 * it with DownloadManager and starts the thread, and run streams the body into a ".temp" file
 * beside the target, renaming it once the copy finishes. Progress, completion and failure reach
 * the listener through a Handler on the main looper, while DownloadManager is told of the end on
 * the download thread. run reads the fields once its thread starts, so they are set before start.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One download of url to a file, run on its own thread; the listener hears on the main thread. */
public class DownloadRequest {
    private final String url;
    private String path;
    private boolean wifiOnly;
    private int connectTimeout;
    private int readTimeout;
    private SimpleDownloadListener listener;
    /**
     * Volatile so that a write from another thread is seen by the download loop, which checks it
     * before each read.
     */
    volatile boolean canceled;
    /**
     * Bound to the main looper whatever thread builds the request, so every listener callback runs
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadRequest(String url) {
        this.url = url;
    }

    /** With asDir, path is a folder and the file takes the last segment of the URL as its name. */
    public DownloadRequest setDestination(String path, boolean asDir) {
        // With asDir, a URL ending in "/files/a.zip" and path "/sdcard/dl" give a file named a.zip
        // inside /sdcard/dl; without it, path is the file itself.
        this.path = asDir ? FileDownloadUtils.generateFilePath(path, Uri.parse(url).getLastPathSegment()) : path;
        return this;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadRequest setConnectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public DownloadRequest setReadTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    public DownloadRequest setListener(SimpleDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public String getPath() {
        return path;
    }

    /**
     * Derived from url and path on each call, so it changes if setDestination is called again;
     * start returns the same value it uses to name the thread.
     */
    public int getId() {
        return FileDownloadUtils.generateId(url, path);
    }

    public int start() {
        // The manager hears of the request before the thread exists, and run's finally block
        // reports its end, so each start is matched by one finished call.
        DownloadManager.getInstance().started(this);
        new Thread(this::run, "download-" + getId()).start();
        return getId();
    }

    private void run() {
        try {
            // A Wi-Fi-only request made off Wi-Fi fails through the same catch as network errors,
            // so the listener gets onError.
            if (wifiOnly && !onWifi()) {
                throw new IOException("Wi-Fi required");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int code = connection.getResponseCode();
            // Any status but 200 ends as an error before any file is touched.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server sends no length; a total of 0 or less switches progress
            // to one callback per chunk.
            int total = connection.getContentLength();
            File file = new File(path);
            // The body goes to path plus ".temp" and is renamed to path only after a full,
            // uncanceled copy, so path never holds a partial file from this run.
            File temp = new File(path + ".temp");
            temp.getParentFile().mkdirs();
            int soFar = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!canceled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    // One callback per percent (per chunk when the length is unknown).
                    if (total <= 0 || soFar * 100L / total != percent) {
                        // The long multiply keeps soFar * 100 from overflowing int. With total
                        // 200000, the first 8192 bytes give 4, which differs from the starting -1,
                        // so a callback fires and percent becomes 4; 16384 bytes give 8 and fire
                        // again.
                        percent = total <= 0 ? -1 : (int) (soFar * 100L / total);
                        // Copied into a final local because soFar keeps changing before the posted
                        // callback runs.
                        final int progress = soFar;
                        post(() -> listener.onProgress(this, progress, total));
                    }
                }
            } finally {
                // The streams are closed before this runs, and the connection is released on
                // success, on cancel and on a read failure alike.
                connection.disconnect();
            }
            // A canceled run logs and returns with no listener callback; the temp file is left as
            // written so far.
            if (canceled) {
                DownloadLogger.log("canceled %s", url);
                return;
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move " + temp + " to " + file);
            }
            DownloadLogger.log("completed %s -> %s", url, path);
            post(() -> listener.onCompleted(this));
        } catch (Exception e) {
            // Catches every failure above, including the Wi-Fi and HTTP checks and a failed
            // rename, and hands the exception to onError.
            post(() -> listener.onError(this, e));
        } finally {
            // This runs on the download thread straight away, so the manager learns of the end
            // before the posted callback reaches the listener.
            DownloadManager.getInstance().finished(this);
        }
    }

    private boolean onWifi() {
        Context context = DownloadManager.getInstance().context;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only for a connected active network of Wi-Fi type; with no active network, the
        // device counts as not on Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void post(Runnable callback) {
        // With no listener nothing is posted, so run can call this without checking first.
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
