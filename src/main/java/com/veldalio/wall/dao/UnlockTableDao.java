/*
 * Maps UnlockTable rows to the UNLOCK_TABLE table. Only WID is written, and the generated _id
 * comes back from insert through setKey.
 */
package com.veldalio.wall.dao;

import android.content.ContentValues;
import android.database.Cursor;

public class UnlockTableDao extends AbstractDao<UnlockTable> {

    public static class Properties {
        /**
         * Builds conditions for queries; for example, Wid.eq(5) gives the SQL "WID=?" with the
         * argument "5".
         */
        public static final Property Wid = new Property("WID");
    }

    UnlockTableDao() {
        super("UNLOCK_TABLE");
    }

    @Override
    ContentValues toValues(UnlockTable row) {
        // _id is left out, so the database assigns it.
        ContentValues values = new ContentValues();
        values.put("WID", row.wid);
        return values;
    }

    @Override
    UnlockTable fromCursor(Cursor c) {
        UnlockTable row = new UnlockTable();
        row.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        row.wid = c.getInt(c.getColumnIndexOrThrow("WID"));
        return row;
    }

    @Override
    Long getKey(UnlockTable row) {
        return row.id;
    }

    @Override
    void setKey(UnlockTable row, long key) {
        row.id = key;
    }
}
