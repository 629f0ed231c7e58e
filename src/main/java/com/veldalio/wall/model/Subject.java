package com.veldalio.wall.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled row of wallpapers (or of ads); index is where an ad subject goes in the feed. */
public class Subject implements Serializable {
    public String name;
    public String cover;
    public String query;
    public int index;
    public ArrayList<Wallpaper> wallpapers;
    public ArrayList<Ad> ads;
}
