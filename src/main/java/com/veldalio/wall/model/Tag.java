/*
 * A tag that holds only its name, Serializable like the other page models.
 */
package com.veldalio.wall.model;

import java.io.Serializable;

public class Tag implements Serializable {
    public String name;

    public Tag(String name) {
        this.name = name;
    }
}
