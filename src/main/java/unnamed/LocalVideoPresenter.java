/*
 * Queries the media store for mp4 videos on an IO thread and passes the list, or the error's
 * message, to the attached view on the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.veldalio.wall.model.IWallpaper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** Finds the device's mp4 videos in the media store, newest first. */
public class LocalVideoPresenter extends ActivityDelegate<LocalVideoView> {

    public void loadWallpapers(Context context) {
        // The background query holds only the application context, not the one passed in.
        Context app = context.getApplicationContext();
        Observable.fromCallable(() -> query(app))
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .subscribe(list -> {
                    if (view != null) {
                        view.showWallpapers(list);
                    }
                }, error -> {
                    if (view != null) {
                        // The message can be null for an exception created without one.
                        view.showError(error.getMessage());
                    }
                });
    }

    private static List<IWallpaper> query(Context context) {
        List<IWallpaper> list = new ArrayList<>();
        // Only the DATA column is projected, so column 0 is each video's file path, and rows come
        // newest first by DATE_ADDED.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor yields an empty list, and try-with-resources skips closing a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Each IWallpaper is a lambda that returns the captured path.
                list.add(() -> path);
            }
        }
        return list;
    }
}
