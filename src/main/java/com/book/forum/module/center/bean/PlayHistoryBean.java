/*
 * Row model for play history: PlayHistoryFragment fills id, type, title, baseId, imgUrl and both
 * positions from the database, and toggles isChoose while rows are being selected.
 */
package com.book.forum.module.center.bean;

import java.util.List;

public class PlayHistoryBean {

    public int id;
    public String title;
    public int type;
    public int baseId;
    public int category;
    public String imgUrl;
    public long currentPosition;
    public long totalPosition;
    public boolean isShow;
    public boolean isChoose;
    public int userId;
    public String createTime;
    public int pId;
    public List<PlayHistoryBean> rows;
}
