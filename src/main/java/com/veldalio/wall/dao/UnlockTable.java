package com.veldalio.wall.dao;

/** Marks the wallpaper with this server id as unlocked. */
public class UnlockTable {
    Long id;
    int wid;

    public void setWid(int wid) {
        this.wid = wid;
    }
}
