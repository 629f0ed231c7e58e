/*
 * Maps entities of one table to rows through four hooks a subclass supplies: toValues and
 * fromCursor for the columns, getKey and setKey for the _id key. insert, delete and query each
 * fetch the database from DatabaseMaster on every call, so DatabaseMaster.init must run first.
 */
package com.veldalio.wall.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import unnamed.QueryBuilder;

/** Row mapping of one table; rows are keyed by the _id column. */
public abstract class AbstractDao<T> {
    private final String table;

    AbstractDao(String table) {
        this.table = table;
    }

    abstract ContentValues toValues(T entity);

    abstract T fromCursor(Cursor cursor);

    abstract Long getKey(T entity);

    abstract void setKey(T entity, long key);

    public long insert(T entity) {
        long key = DatabaseMaster.instance().getDatabase().insert(table, null, toValues(entity));
        // SQLiteDatabase.insert returns -1 on failure, and that value is still written to the
        // entity as its key.
        setKey(entity, key);
        return key;
    }

    public void delete(T entity) {
        DatabaseMaster.instance().getDatabase().delete(table, "_id=?",
                new String[]{String.valueOf(getKey(entity))});
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    /** Runs a select; selection uses ? placeholders for args, orderBy may be null. */
    public List<T> query(String selection, String[] args, String orderBy) {
        // Every column is fetched, because fromCursor looks columns up by name. The cursor is
        // closed even if mapping throws, and no match gives an empty list.
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = DatabaseMaster.instance().getDatabase()
                .query(table, null, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                rows.add(fromCursor(cursor));
            }
        }
        return rows;
    }
}
