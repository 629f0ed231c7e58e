/*
 * Holds one page of themes with its notification text and tag list.
 */
package com.veldalio.wall.model;

import java.util.ArrayList;

public class ThemePage {
    public ArrayList<Theme> topics;
    public String notification;
    public ArrayList<Tag> tags;
}
