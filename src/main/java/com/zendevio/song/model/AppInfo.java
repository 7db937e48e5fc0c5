/*
 * Mutable holder for an app's name, url, title and version code; only name and url can be read
 * back through this class.
 */
package com.zendevio.song.model;

public class AppInfo {
    String name;
    String url;
    String title;
    int versionCode;

    public String getName() {
        return name;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
