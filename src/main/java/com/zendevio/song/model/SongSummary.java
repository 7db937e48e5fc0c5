/*
 * Non-serializable summary of a song: title, artist and album can be read back, but id can only be
 * set through this class.
 */
package com.zendevio.song.model;

public class SongSummary {
    private int id;
    private String title;
    private String artist;
    private String album;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {

        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

}
