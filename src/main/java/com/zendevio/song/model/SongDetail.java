/*
 * Serializable description of one audio track. It holds text metadata (title, artist, album,
 * lyric, cover), the places to fetch things from (url, lyricUrl, coverUrl, fileName) and audio
 * format figures (duration, bitrate, channels, sampleRate). Every field is a plain value set
 * through its setter, with no checks or conversion. lyricUrl and coverUrl have setters but no
 * getters, so code outside this package can store them but not read them. Because the class is
 * Serializable, all of its fields travel with the object.
 */
package com.zendevio.song.model;

import java.io.Serializable;

public class SongDetail implements Serializable{
    int id;
    String title; //歌曲名称
    /**
     * No unit is enforced; the value is stored as passed, so producers and consumers must agree on
     * one.
     */
    int duration;
    String lyric;//歌词
    String lyricUrl;//歌词URL
    String url; //歌曲url
    /**
     * bitrate, channels and sampleRate are unchecked ints that read 0 until set.
     */
    int bitrate;
    String artist; //艺术家姓名
    String album;  //专辑
    String cover;  //封面
    String coverUrl;//封面url
    int channels;
    int sampleRate;
    /**
     * Kept apart from url, so one track can carry both a remote address and a local file name.
     */
    String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbum() {
        return album;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public int getDuration() {
        return duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        return lyric;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
