/*
 * LitePal model whose public fields each become a column once an instance is saved through
 * DataSupport; the accessors simply read and write those fields, and unset ints stay 0.
 */
package com.book.forum.module.radiostation.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal表：已下载的音乐
 */
public class MusicPlayClass extends DataSupport {
    public int musicId;
    public int baseId;
    public String title;
    public String author;
    public String imgUrl;
    /**
     * The only field whose name differs from BMusicListClass, which has audioUrl instead; the
     * other five match in name and type.
     */
    public String playUrl;//播放地址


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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
