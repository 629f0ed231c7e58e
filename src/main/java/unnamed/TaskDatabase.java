/*
 * Reads and writes rows of the TASK table through DatabaseMaster's shared database, one row per
 * download holding its path, type and status. insertTask derives the row id from the url and path
 * with FileDownloadUtils.generateId, so the same pair always maps to the same row. findTask and
 * updateStatus then reach that row by the same id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.veldalio.wall.dao.DatabaseMaster;
import com.veldalio.wall.dao.TaskModel;

/** The download task rows, keyed by the downloader's task id. */
public class TaskDatabase {
    /**
     * One instance, created eagerly when the class loads; it keeps no state of its own, so every
     * call goes straight to the database.
     */
    private static final TaskDatabase INSTANCE = new TaskDatabase();

    public static TaskDatabase getTaskDatabase() {
        return INSTANCE;
    }

    /** Returns null when there is no row for the id. */
    public TaskModel findTask(int id) {
        try (Cursor c = DatabaseMaster.instance().getDatabase().query("TASK", null, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // moveToFirst is false on an empty result; try-with-resources still closes the cursor
            // on this early return.
            if (!c.moveToFirst()) {
                return null;
            }
            return new TaskModel(id, c.getString(c.getColumnIndexOrThrow("PATH")),
                    c.getInt(c.getColumnIndexOrThrow("TYPE")), c.getInt(c.getColumnIndexOrThrow("STATUS")));
        }
    }

    /** Writes a pending row for the download of url to path, replacing an earlier one. */
    public TaskModel insertTask(String url, String path, int type) {
        // A new row always starts as PENDING; because the id comes from url and path, downloading
        // the same pair again replaces the row instead of adding a second one.
        TaskModel task = new TaskModel(FileDownloadUtils.generateId(url, path), path, type, TaskModel.PENDING);
        ContentValues values = new ContentValues();
        values.put("_id", task.id);
        values.put("PATH", path);
        values.put("TYPE", type);
        values.put("STATUS", task.status);
        DatabaseMaster.instance().getDatabase().insertWithOnConflict("TASK", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return task;
    }

    void updateStatus(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        // Only STATUS changes; an id with no row updates nothing and raises no error.
        DatabaseMaster.instance().getDatabase().update("TASK", values, "_id=?",
                new String[]{String.valueOf(id)});
    }
}
