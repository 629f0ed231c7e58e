package com.veldalio.wall.model;

/** A push or launch payload: action 1 opens url, action 3 opens the wallpaper's preview. */
public class CustomAction {
    public int action;
    public String title;
    public String msg;
    public String url;
    public Wallpaper wallpaper;
}
