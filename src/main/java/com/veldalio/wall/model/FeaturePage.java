/*
 * Holds one feature-page response: tags, a notification, a timestamp, and header, regular and ad
 * subject rows.
 */
package com.veldalio.wall.model;

import java.util.ArrayList;

public class FeaturePage {
    public String store;
    public ArrayList<Tag> tags;
    public String notification;
    public long timestamp;
    public ArrayList<Subject> header;
    public ArrayList<Subject> subjects;
    public ArrayList<Subject> adSubjects;
}
