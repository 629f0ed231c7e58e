package com.veldalio.wall.model;

import java.io.Serializable;

/** A themed collection; query is a wallpaper query, or an http(s)/market link. */
public class Theme implements Serializable {
    public String name;
    public String cover;
    public String query;
}
