/*
 * Maps each download outcome to a status in the task database, keyed by the request's id; an error
 * is also logged with its cause.
 */
package unnamed;

import com.veldalio.wall.dao.TaskModel;

/** Records how a wallpaper download ended in its task row. */
public class DownloadListener extends SimpleDownloadListener {

    @Override
    protected void onCompleted(DownloadRequest request) {
        TaskDatabase.getTaskDatabase().updateStatus(request.getId(), TaskModel.COMPLETED);
    }

    @Override
    protected void onError(DownloadRequest request, Throwable throwable) {
        DownloadLogger.log("task %s failed: %s", request.getId(), throwable);
        TaskDatabase.getTaskDatabase().updateStatus(request.getId(), TaskModel.ERROR);
    }
}
