/*
 * Serializable bean for a list item with an id, a label, a size and a path; size has a setter but
 * no getter here.
 */
package com.zendevio.song.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {

    /**
     * A plain int, so it reads 0 until setId is called.
     */
    private int id;
    private String label;
    private int size;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
