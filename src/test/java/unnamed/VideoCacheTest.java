/*
 * Runs the app's video cache against the local server that ServerRule starts. One test streams a
 * remote video through the proxy URL, then waits for the caching listener to report 100 percent.
 * It checks the finished file and expects later proxy URLs to point straight at that file. The
 * other test writes a cache file by hand and expects the proxy to serve it for a URL that is never
 * fetched.
 */
package unnamed;

import android.net.Uri;

import com.veldalio.wall.WallpaperApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // the proxy streams a remote video, caches it and reports 100 %
    // with the finished file, after which the player gets the file itself
    @Test
    public void streamsWhileCaching() throws Exception {
        AppComponent cache = WallpaperApplication.getAppComponent();
        assertSame(cache, WallpaperApplication.getAppComponent());
        String url = rule.server.url() + "/media/1.mp4";
        List<File> done = new ArrayList<>();
        cache.startCaching((file, u, percent) -> {
            if (percent == 100) {
                done.add(file);
            }
        }, url);

        String proxied = cache.getProxyUrl(url, true);
        assertTrue(proxied.startsWith("http://"));
        byte[] body = read(proxied);
        // await runs main-looper work and polls until the listener has recorded a finished file,
        // failing after its time limit.
        ServerRule.await(() -> !done.isEmpty());

        assertFalse(done.get(0).getName().endsWith(".download"));
        assertEquals(WallpaperApplication.instance.cacheDir, done.get(0).getParentFile());
        assertArrayEquals(body, read(done.get(0).toURI().toString()));
        assertTrue(cache.isCached(url));
        // Once the video is cached, the proxy URL becomes the file URI itself instead of an http
        // URL.
        assertEquals(Uri.fromFile(done.get(0)).toString(), cache.getProxyUrl(url, true));
    }

    // a cached video is served from the cache, not fetched again
    @Test
    public void servesCachedFile() throws Exception {
        AppComponent cache = WallpaperApplication.getAppComponent();
        // The host is under the reserved .example domain, so the three bytes can only come from
        // the cache file.
        String url = "http://nowhere.example/v.mp4";
        try (FileOutputStream out = new FileOutputStream(cache.cacheFile(url))) {
            out.write(new byte[]{1, 2, 3});
        }
        assertArrayEquals(new byte[]{1, 2, 3}, read(cache.getProxyUrl(url, false)));
    }

    /**
     * Reads any URL, http or file, to the end in 4 KiB chunks and returns all the bytes.
     */
    static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
