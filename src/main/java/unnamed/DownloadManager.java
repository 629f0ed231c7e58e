package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.veldalio.wall.dao.TaskModel;

/**
 * Starts and cancels downloads. FileDownloader holds the settings and makes ids and paths; the
 * transfer itself runs in DownloadRequest, since FileDownloader's service does not start under
 * Robolectric.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    Context context;
    private final SparseArray<DownloadRequest> running = new SparseArray<>();

    public static DownloadMgrInitialParams.InitCustomMaker with(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return FileDownloader.setupOnApplicationOnCreate((Application) INSTANCE.context);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadRequest createRequest(String url) {
        return new DownloadRequest(url);
    }

    /** Stops the running download with this id; its file is left unfinished and unreported. */
    public synchronized void cancel(int id) {
        DownloadRequest request = running.get(id);
        if (request != null) {
            request.canceled = true;
            running.remove(id);
        }
    }

    public TaskModel getTaskModel(int id) {
        return TaskDatabase.getTaskDatabase().findTask(id);
    }

    synchronized void started(DownloadRequest request) {
        running.put(request.getId(), request);
    }

    synchronized void finished(DownloadRequest request) {
        if (running.get(request.getId()) == request) {
            running.remove(request.getId());
        }
    }
}
