/*
 * Static app-wide state. WallpaperApplication replaces facebookNativeClickMode with a remote hex
 * value, and each mask selects one hex digit of a 32-bit int.
 */
package com.veldalio.wall;

import com.veldalio.wall.model.Tag;

import java.util.ArrayList;

public class AppState {
    public static long timestamp;
    public static ArrayList<Tag> tags;
    public static String sortOrder;
    public static String currentCategory;
    
    public static int facebookNativeClickMode = 0x11111111;
    public static int highNibbleMask = 0xf0000000;
    public static int midNibbleMask = 0x0f000000;
    public static int lowNibbleMask = 0x00f00000;
}
