/*
 * LitePal model for one saved playback record. Extending DataSupport lets instances be saved to
 * and queried from the local database as rows holding title, base id, image URL and current and
 * total positions. The getters and setters only read and write the public fields.
 */
package com.book.forum.module.video.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class BPlayClass extends DataSupport {
    /**
     * playId is a unique column with default 0, so saving a second record whose playId is already
     * stored is refused by the constraint instead of adding a row.
     */
    @Column(unique = true, defaultValue = "0")
    public int playId;

    public String title;
    public int baseId;
    public String imgUrl;
    public long currentPosition;
    public long totalPosition;

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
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

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getTotalPosition() {
        return totalPosition;
    }

    public void setTotalPosition(long totalPosition) {
        this.totalPosition = totalPosition;
    }
}
