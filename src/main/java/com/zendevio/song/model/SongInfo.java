/*
 * Serializable playlist entry that pairs a song's id, title and duration with an optional
 * SongDetail, a date, a play count and a rating. duration and date have setters but no getters
 * here.
 */
package com.zendevio.song.model;

import java.io.Serializable;
import java.util.Date;

public class SongInfo implements Serializable{
    private int id;
    private String title;
    private int duration;
    /**
     * setDetail stores the caller's reference, so later edits to that SongDetail show through this
     * entry, and the detail is serialized along with it.
     */
    private SongDetail detail;
    private Date date;
    /**
     * count and rating have no bounds and read 0 when never set.
     */
    private int count;
    private int rating;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDetail(SongDetail detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public SongDetail getDetail() {
        return detail;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }
}
