/*
 * Runs a loopback HTTP server on its own daemon thread. Each connection gets its own thread.
 * getProxyUrl points the player at it with the remote url encoded into the path. serve decodes
 * that path, and under a per-url lock either streams from the network while writing a temp file
 * (fetch), or returns the finished cache file. Cache files are named by the url's MD5 plus its
 * extension. Callbacks registered through startCaching receive progress on the main thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video cache: a local HTTP proxy that streams a remote video to the player while it writes
 * it to the cache folder, and serves it from there once complete.
 */
public class AppComponent {
    private final File cacheDir;
    private final HeaderFactory headerFactory;
    private final ServerSocket serverSocket;
    /**
     * Shared between caller threads and fetch threads, so every access is synchronized on the map
     * itself.
     */
    private final Map<String, List<VideoPlayerCallback>> callbacks = new HashMap<>();
    private final Map<String, Object> locks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AppComponent(Builder builder) throws IOException {
        cacheDir = builder.cacheDir;
        headerFactory = builder.headerFactory;
        // Port 0 lets the system choose a free port, a backlog of 8 limits pending connections,
        // and binding to loopback keeps the proxy reachable only from this device.
        serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "video-cache");
        // Daemon, so the accept loop does not keep the process alive.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A URL the player can open: the cached file's URI when allowed and cached, else the proxy's. */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            // A file URI bypasses the proxy. It is only used when the caller allows it and the
            // finished file exists, because the file is only renamed into place once complete.
            return Uri.fromFile(cacheFile(url)).toString();
        }
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort()
                + "/" + Uri.encode(url);
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void startCaching(VideoPlayerCallback callback, String url) {
        synchronized (callbacks) {
            List<VideoPlayerCallback> list = callbacks.get(url);
            if (list == null) {
                callbacks.put(url, list = new ArrayList<>());
            }
            list.add(callback);
        }
    }

    public void stopCaching(VideoPlayerCallback callback, String url) {
        synchronized (callbacks) {
            List<VideoPlayerCallback> list = callbacks.get(url);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    File cacheFile(String url) {
        String name = md5(url);
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        // For example, a url ending in clip.mp4 gives '<32 hex digits>.mp4'; when no extension is
        // found, the name is the bare hash.
        return new File(cacheDir, extension.isEmpty() ? name : name + "." + extension);
    }

    /**
     * Synchronized on this, so two threads asking for the same url get the same lock object.
     */
    private synchronized Object lockOf(String url) {
        Object lock = locks.get(url);
        if (lock == null) {
            locks.put(url, lock = new Object());
        }
        return lock;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), "video-cache-client").start();
            } catch (IOException e) {
                // accept fails once the server socket is closed, and that ends the loop.
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String line;
            // Headers are read up to the blank line so the request is fully consumed before the
            // response is written.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // the request headers are not needed
            }
            // Takes the path from a request line like 'GET /<encoded url> HTTP/1.1' and decodes
            // it.
            String url = Uri.decode(requestLine.split(" ")[1].substring(1));
            OutputStream out = s.getOutputStream();
            // One fetch per video at a time; a second player request waits and reads the cache.
            synchronized (lockOf(url)) {
                // The cache is checked again under the lock, because another thread may have
                // finished the fetch while this one waited.
                if (!isCached(url)) {
                    fetch(url, out);
                    return;
                }
            }
            File file = cacheFile(url);
            // Any Range header is ignored; the whole file is always sent with status 200.
            writeHead(out, HttpURLConnection.HTTP_OK, file.length());
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
        } catch (IOException e) {
            Logger.log("AppComponent", "proxy error %s", e);
        }
    }

    /** Streams url to the player and into the cache; keeps caching if the player goes away. */
    private void fetch(String url, OutputStream player) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headerFactory != null) {
            for (Map.Entry<String, String> header : headerFactory.getHeaders(url).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        int code = connection.getResponseCode();
        // A non-200 upstream status is passed to the player with no body, and nothing is cached.
        if (code != HttpURLConnection.HTTP_OK) {
            writeHead(player, code, 0);
            connection.disconnect();
            return;
        }
        long total = connection.getContentLength();
        File file = cacheFile(url);
        // Bytes go to a .download file, so isCached stays false until the rename below.
        File temp = new File(file.getPath() + ".download");
        cacheDir.mkdirs();
        boolean playerGone = false;
        try {
            writeHead(player, HttpURLConnection.HTTP_OK, total);
        } catch (IOException e) {
            playerGone = true;
        }
        long soFar = 0;
        int percent = -1;
        try (InputStream in = connection.getInputStream(); OutputStream cache = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                cache.write(buffer, 0, n);
                // Once a write to the player fails, only the cache keeps being written, so a
                // closed player does not stop the download.
                if (!playerGone) {
                    try {
                        player.write(buffer, 0, n);
                    } catch (IOException e) {
                        playerGone = true;
                    }
                }
                soFar += n;
                // With an 8192-byte buffer and total 20000, the first reads give 40 and 81. When
                // the length is unknown (-1), this stays 0 and 0 is reported once.
                int now = total > 0 ? (int) (soFar * 100 / total) : 0;
                // 100 is never sent from the loop; it is sent only after the rename, so 100 means
                // the file is in place.
                if (now != percent && now < 100) {
                    percent = now;
                    notifyProgress(temp, url, now);
                }
            }
        } finally {
            connection.disconnect();
        }
        // && binds tighter than ||: a known length that was not fully received fails without
        // trying the rename, and otherwise a failed rename also fails.
        if (total > 0 && soFar != total || !temp.renameTo(file)) {
            throw new IOException("incomplete cache of " + url);
        }
        notifyProgress(file, url, 100);
    }

    private void notifyProgress(File file, String url, int percent) {
        List<VideoPlayerCallback> list;
        synchronized (callbacks) {
            List<VideoPlayerCallback> registered = callbacks.get(url);
            // A copy is taken under the lock so callbacks can register or unregister while posts
            // are being made.
            list = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
        }
        for (VideoPlayerCallback callback : list) {
            mainHandler.post(() -> callback.onCacheProgress(file, url, percent));
        }
    }

    private static void writeHead(OutputStream out, int code, long length) throws IOException {
        String head = "HTTP/1.1 " + code + (code == HttpURLConnection.HTTP_OK ? " OK" : " Error") + "\r\nContent-Type: video/mp4\r\n"
                + (length > 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so every name has 32 hex digits even when the digest
            // starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private File cacheDir;
        private HeaderFactory headerFactory;

        public Builder(Context context) {
        }

        public Builder headerFactory(HeaderFactory headerFactory) {
            this.headerFactory = headerFactory;
            return this;
        }

        public Builder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public AppComponent build() {
            try {
                return new AppComponent(this);
            } catch (IOException e) {
                // A proxy socket that cannot be opened turns into an unchecked exception, so
                // callers of build need no IOException handling.
                throw new IllegalStateException("cannot open the video cache proxy", e);
            }
        }
    }
}
