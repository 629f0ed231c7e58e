/*
 * Inserts three rows out of time order through the shared repository, then checks lookup by URL,
 * ascending create-time order and delete.
 */
package unnamed;

import com.veldalio.wall.dao.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryTest {

    // the rules: find by URL, list by create time, delete
    @Test
    public void findsAndOrdersByCreateTime() {
        WallpaperRepository repository = WallpaperRepository.getInstance();
        // The rows go in as 2000, 1000 and 3000, so the sorted list puts a.mp4 first and c.mp4
        // last. The count of 3 assumes the store starts empty.
        repository.insert(row("http://x/b.mp4", 2000));
        repository.insert(row("http://x/a.mp4", 1000));
        Wallpaper c = row("http://x/c.mp4", 3000);
        repository.insert(c);

        assertEquals("/cache/a.mp4", repository.findByUrl("http://x/a.mp4").getPath());
        // Quotes in the URL must be matched as plain text; no row has this URL, so the result is
        // null.
        assertNull(repository.findByUrl("http://x/' OR '1'='1"));
        List<Wallpaper> all = repository.getAllSortedByCreateTime();
        assertEquals(3, all.size());
        assertEquals("http://x/a.mp4", all.get(0).getUrl());
        assertEquals("http://x/c.mp4", all.get(2).getUrl());

        repository.delete(c);
        assertNull(repository.findByUrl("http://x/c.mp4"));
    }

    private static Wallpaper row(String url, long time) {
        Wallpaper w = new Wallpaper();
        w.setUrl(url);
        // The path is /cache/ plus the URL's last segment, for example /cache/a.mp4.
        w.setPath("/cache/" + url.substring(url.lastIndexOf('/') + 1));
        w.setCreateTime(new Date(time));
        return w;
    }
}
