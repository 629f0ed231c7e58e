package com.veldalio.wall.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A wallpaper as the server lists it; type is "video", "parallax" or "picture". */
public class Wallpaper implements Serializable {
    public int id;
    public String url;
    public String type;
    public String title;
    public String cover;
    public long hot;
    public long size;
    public ArrayList<String> tag;
    public int price;
    public String sku;
    public Ad ad;
    public String adLink;
    public boolean usable;

    /** A priced wallpaper needs paying for until it is marked usable. */
    public boolean needPay() {
        return price > 0 && !usable;
    }
}
