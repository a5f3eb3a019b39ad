/*
 * Holds a LitePal-persisted record of an audio item's playback state: ids, title, image URL,
 * current position and a progress value. Extending DataSupport lets instances be saved and queried
 * through LitePal.
 */
package com.book.forum.module.radiostation.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class BMusicClass extends DataSupport {
    public int musicId;
    /**
     * Because the column is unique, saving a second record with a title that is already stored is
     * rejected by the database.
     */
    @Column(defaultValue = "unknown", unique = true)
    public String title;
    public int baseId;
    public String imgUrl;
    public int currentPosition;//当前播放时间
    public long totalPosition;//播放进度   当前播放时间 / 总播放时间


    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getTotalPosition() {
        return totalPosition;
    }

    public void setTotalPosition(long totalPosition) {
        this.totalPosition = totalPosition;
    }
}
