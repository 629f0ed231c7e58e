package com.veldalio.wall.model;

import java.io.Serializable;

/** A sponsored item served with the wallpapers. */
public class Ad implements Serializable {
    public String title;
    public String cover;
    public String trackUrl;
}
