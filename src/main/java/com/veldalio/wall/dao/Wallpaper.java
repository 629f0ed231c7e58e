/*
 * Holds one row of the WALLPAPER table. Its fields are package-private so that WallpaperDao can
 * read and write them directly. It satisfies IWallpaper through path, the file on this device.
 */
package com.veldalio.wall.dao;

import com.veldalio.wall.model.IWallpaper;

import java.util.Date;

/** A video that was cached in full, as kept in the WALLPAPER table. */
public class Wallpaper implements IWallpaper {
    /**
     * Null until insert assigns the row key through WallpaperDao.setKey; delete matches the row by
     * this value.
     */
    Long id;
    /**
     * Maps to the W_ID column, separate from the local _id key in id.
     */
    int wId;
    String title;
    String cover;
    String url;
    /**
     * The local file path that getPath returns for IWallpaper.
     */
    String path;
    long hot;
    long size;
    String tags;
    int price;
    String type;
    String sku;
    /**
     * May be null; it is stored as epoch milliseconds or as SQL NULL.
     */
    Date createTime;

    public int getWId() {
        return wId;
    }

    public void setWId(int wId) {
        this.wId = wId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
