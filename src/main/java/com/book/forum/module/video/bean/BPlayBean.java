/*
 * Serializable holder for one playable item's fields, its per-item display flags and saved
 * progress. The list field lets an item carry nested items of the same type.
 */
package com.book.forum.module.video.bean;

import java.io.Serializable;
import java.util.List;

public class BPlayBean implements Serializable {
    public int id;
    public String audioUrl;
    public String imgUrl;
    public int index;
    public String isCollection;
    public String createTime;
    public String typeId;
    public String type;
    public String title;
    public String name;
    public String tName;
    public String duration;
    public int count;

    public String playTime;

    public int downState;

    //是否播放,是否选中
    public boolean isPlay, isChoose, isDownLoad;

    public boolean isCollect;//章节是否收藏
    public boolean isComplete;//是否已完结

    public int baseId;
    public List<BPlayBean> list;

    public String author;

    /**
     * This is an int, while totalPosition here and both positions in BPlayClass are longs, so
     * copying between them needs a narrowing cast.
     */
    public int currentPosition;//记录播放进度
    public long totalPosition;//记录总进度
}
