/*
 * Plain serializable data holder used both for news columns and for the items inside them, with
 * nested lists for child items. Equality compares only id and name, and NewsFragment's removeAll
 * relies on that.
 */
package com.book.forum.module.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * des    新闻模块实体类
 */
public class NewsBean implements Serializable{

    //新闻模块
    public int id;
    public String name;
    public int typeId;
    public int typeIdTwo;
    public String title;
    public String imgUrl;
    public String createTime;
    public List<NewsBean> baseList;
    public int lev;
    public String flag;
    public int index;
    public List<NewsBean> list;
    public String typeName;
    /**
     * 视频
     */
    public List<NewsBean> vieoList;
    public boolean isShowDelete;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewsBean) {
            NewsBean typeBean = (NewsBean) obj;
            // Two beans match when both id and name are equal; typeId, title and the nested lists
            // are ignored.
            return id == typeBean.id && name.equals(typeBean.name);
        }
        return false;
    }

}
