/*
 * Receives the local video list or a load error's message.
 */
package unnamed;

import com.veldalio.wall.model.IWallpaper;

import java.util.List;

public interface LocalVideoView {
    void showWallpapers(List<IWallpaper> wallpapers);

    void showError(String msg);
}
