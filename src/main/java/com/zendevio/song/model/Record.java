/*
 * Serializable id/name/url triple with plain accessors and no validation, so a null name or url is
 * stored as given.
 */
package com.zendevio.song.model;

import java.io.Serializable;

public class Record implements Serializable {

    /**
     * Package-private fields, so classes in this package can bypass the setters.
     */
    int id;
    String name;
    String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    
  
}
