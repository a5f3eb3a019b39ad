/*
 * LitePal model: extending DataSupport lets instances be saved and queried, with each public field
 * stored as a column; the getters and setters only read and write those fields, and unset int
 * fields are 0.
 */
package com.book.forum.module.radiostation.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal表：音乐播放列表
 */
public class BMusicListClass extends DataSupport {
    public int musicId;
    public int baseId;
    public String title;
    public String author;
    public String imgUrl;
    /**
     * Where MusicPlayClass has playUrl, this class has audioUrl; the other five fields match in
     * name and type, so copying between the two maps this pair by hand.
     */
    public String audioUrl;


    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
