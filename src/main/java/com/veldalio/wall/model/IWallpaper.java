package com.veldalio.wall.model;

/** A video file on this device. */
public interface IWallpaper {
    String getPath();
}
