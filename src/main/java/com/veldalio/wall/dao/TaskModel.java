package com.veldalio.wall.dao;

/** A download task row: the file at path; status tells how the last try ended. */
public class TaskModel {
    public static final int PENDING = 0;
    public static final int COMPLETED = 1;
    public static final int ERROR = 2;

    public final int id;
    public final String path;
    public final int type;
    public final int status;

    public TaskModel(int id, String path, int type, int status) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.status = status;
    }

    public boolean downloadSuccess() {
        return status == COMPLETED;
    }

    public String getPath() {
        return path;
    }
}
