/*
 * Plain data holder for one collected item; isShow and isChoose are view state read by
 * CollectListAdapter, and rows nests further items.
 */
package com.book.forum.module.collect.bean;

import java.util.List;

/**
 * 收藏文章
 */

public class CollectBean {
    public int baseId;
    public int id;
    public boolean isShow;
    public boolean isChoose;
    public int pId;
    public String imgUrl;
    public String createTime;
    public String title;
    public String name;
    public int typeTwoId;
    public List<CollectBean> rows;
}
