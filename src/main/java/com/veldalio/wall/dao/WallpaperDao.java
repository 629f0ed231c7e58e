/*
 * Maps Wallpaper entities to the WALLPAPER table column by column. toValues writes every column
 * except _id, and fromCursor reads them all back, including _id. CREATE_TIME travels as epoch
 * milliseconds.
 */
package com.veldalio.wall.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public class WallpaperDao extends AbstractDao<Wallpaper> {

    /**
     * Columns for building conditions, such as Url.eq(url) for the SQL "URL=?".
     */
    public static class Properties {
        public static final Property Url = new Property("URL");
        public static final Property CreateTime = new Property("CREATE_TIME");
    }

    WallpaperDao() {
        super("WALLPAPER");
    }

    @Override
    ContentValues toValues(Wallpaper w) {
        // _id is left out so the database assigns it, and insert then copies it back to the
        // entity.
        ContentValues values = new ContentValues();
        values.put("W_ID", w.wId);
        values.put("TITLE", w.title);
        values.put("COVER", w.cover);
        values.put("URL", w.url);
        values.put("PATH", w.path);
        values.put("HOT", w.hot);
        values.put("SIZE", w.size);
        values.put("TAGS", w.tags);
        values.put("PRICE", w.price);
        values.put("TYPE", w.type);
        values.put("SKU", w.sku);
        // A null Date becomes SQL NULL; otherwise the Date is stored as its millisecond value.
        values.put("CREATE_TIME", w.createTime == null ? null : w.createTime.getTime());
        return values;
    }

    @Override
    Wallpaper fromCursor(Cursor c) {
        Wallpaper w = new Wallpaper();
        w.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        w.wId = c.getInt(c.getColumnIndexOrThrow("W_ID"));
        w.title = c.getString(c.getColumnIndexOrThrow("TITLE"));
        w.cover = c.getString(c.getColumnIndexOrThrow("COVER"));
        w.url = c.getString(c.getColumnIndexOrThrow("URL"));
        w.path = c.getString(c.getColumnIndexOrThrow("PATH"));
        w.hot = c.getLong(c.getColumnIndexOrThrow("HOT"));
        w.size = c.getLong(c.getColumnIndexOrThrow("SIZE"));
        w.tags = c.getString(c.getColumnIndexOrThrow("TAGS"));
        w.price = c.getInt(c.getColumnIndexOrThrow("PRICE"));
        w.type = c.getString(c.getColumnIndexOrThrow("TYPE"));
        w.sku = c.getString(c.getColumnIndexOrThrow("SKU"));
        // Checked with isNull because getLong on a NULL column returns 0, which would become a
        // Date at millisecond 0 instead of null.
        int time = c.getColumnIndexOrThrow("CREATE_TIME");
        w.createTime = c.isNull(time) ? null : new Date(c.getLong(time));
        return w;
    }

    @Override
    Long getKey(Wallpaper w) {
        return w.id;
    }

    @Override
    void setKey(Wallpaper w, long key) {
        w.id = key;
    }
}
