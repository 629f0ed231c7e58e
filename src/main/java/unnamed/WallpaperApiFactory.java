/*
 * Builds a WallpaperApi in which each method turns a server-relative path into a cold Observable.
 * On subscribe, get sends a GET to the server plus the escaped path, requires HTTP 200 and parses
 * the JSON body into the requested type with Gson. The paged and daily calls add their parameter
 * with append. The tag form of getDailyWallpaper builds a video query and delegates to the query
 * form.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldalio.wall.model.FeaturePage;
import com.veldalio.wall.model.ThemePage;
import com.veldalio.wall.model.WallpaperPage;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the WallpaperApi over HTTP and Gson. The server is the app's own host unless the system
 * property "wallpaper.server" names another, e.g. http://localhost:8080 for the local server.
 */
public class WallpaperApiFactory {
    public static final String DEFAULT_SERVER = "http://api.wallpapers.example";

    public WallpaperApi create() {
        // The property is read on every create, so a change takes effect for the next API built.
        return new HttpWallpaperApi(System.getProperty("wallpaper.server", DEFAULT_SERVER));
    }

    static class HttpWallpaperApi implements WallpaperApi {
        private final String server;
        private final Gson gson = new Gson();

        HttpWallpaperApi(String server) {
            this.server = server;
        }

        @Override
        public Observable<FeaturePage> getFeaturePage() {
            return get("/shine/features", FeaturePage.class);
        }

        @Override
        public Observable<ThemePage> getThemePage() {
            return get("/shine/topics", ThemePage.class);
        }

        @Override
        public Observable<WallpaperPage> getWallpapers(String query, int page) {
            // e.g. query "/shine/wallpapers?q[s]=id desc" with page 2 requests
            // "/shine/wallpapers?q[s]=id desc&page=2", before escaping.
            return get(append(query, "page=" + page), WallpaperPage.class);
        }

        @Override
        public Observable<WallpaperPage> getDailyWallpaper(int currentId, String tag) {
            String query = "/shine/wallpapers?q[paper_type_eq]=video";
            if (!TextUtils.isEmpty(tag)) {
                // The tag is percent-encoded so that characters such as & or spaces cannot break
                // the query.
                query += "&q[tags_name_eq]=" + Uri.encode(tag);
            }
            return getDailyWallpaper(query, currentId);
        }

        @Override
        public Observable<WallpaperPage> getDailyWallpaper(String query, int currentId) {
            return get(append(query, "daily=" + currentId), WallpaperPage.class);
        }

        private static String append(String query, String param) {
            // The first parameter gets ? and any later one gets &: "/shine/features" plus "page=1"
            // gives "/shine/features?page=1".
            return query + (query.contains("?") ? "&" : "?") + param;
        }

        private <T> Observable<T> get(String path, Class<T> type) {
            return Observable.fromCallable(() -> {
                // Brackets and spaces are not allowed raw in a request URI.
                String url = server + path.replace("[", "%5B").replace("]", "%5D").replace(" ", "%20");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    // Any status other than 200, including other 2xx codes, becomes an
                    // IOException, which fromCallable delivers as the Observable's error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        return gson.fromJson(reader, type);
                    }
                } finally {
                    // Runs after both success and failure, so the connection is released either
                    // way.
                    connection.disconnect();
                }
            });
        }
    }
}
