package unnamed;

import java.util.Map;

/** Extra request headers for a video the cache fetches. */
public interface HeaderFactory {
    Map<String, String> getHeaders(String url);
}
