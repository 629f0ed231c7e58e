/*
 * Holds one page of wallpaper entries with its timestamp, its page number and the total page
 * count.
 */
package com.veldalio.wall.model;

import java.util.ArrayList;

public class WallpaperPage {
    public ArrayList<Wallpaper> entries;
    public long timestamp;
    public int currentPage;
    public int totalPage;
}
