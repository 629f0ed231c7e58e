package unnamed;

import java.io.File;

/** Hears how much of a video is cached; cacheFile ends with ".download" until it is complete. */
public interface VideoPlayerCallback {
    void onCacheProgress(File cacheFile, String url, int percentsAvailable);
}
