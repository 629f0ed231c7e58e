/*
 * Holds one process-wide SQLiteDatabase and the two DAOs. init opens the database through
 * OpenHelper, which creates the schema on first use. Until init has run, getDatabase returns null,
 * and every DAO call depends on it.
 */
package com.veldalio.wall.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's SQLite database and hands out its DAOs. */
public class DatabaseMaster {
    /**
     * Created eagerly with the class, so instance never returns null, but its database is set only
     * by init.
     */
    private static final DatabaseMaster INSTANCE = new DatabaseMaster();

    private SQLiteDatabase database;
    private final WallpaperDao wallpaperDao = new WallpaperDao();
    private final UnlockTableDao unlockTableDao = new UnlockTableDao();

    public static DatabaseMaster instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Each call opens a new helper and replaces the database reference.
        database = new OpenHelper(context).getWritableDatabase();
    }

    /** The DAOs read this on each call, so they follow a later init. */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public WallpaperDao getWallpapersDao() {
        return wallpaperDao;
    }

    public UnlockTableDao getUnlockTableDao() {
        return unlockTableDao;
    }

    static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // Schema version 1 of the file wallpapers.db.
            super(context, "wallpapers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names must match the strings in WallpaperDao exactly, because its
            // fromCursor uses getColumnIndexOrThrow.
            db.execSQL("CREATE TABLE WALLPAPER (_id INTEGER PRIMARY KEY AUTOINCREMENT, W_ID INTEGER,"
                    + " TITLE TEXT, COVER TEXT, URL TEXT, PATH TEXT, HOT INTEGER, SIZE INTEGER,"
                    + " TAGS TEXT, PRICE INTEGER, TYPE TEXT, SKU TEXT, CREATE_TIME INTEGER)");
            db.execSQL("CREATE TABLE UNLOCK_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, WID INTEGER)");
            db.execSQL("CREATE TABLE TASK (_id INTEGER PRIMARY KEY, PATH TEXT, TYPE INTEGER, STATUS INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
