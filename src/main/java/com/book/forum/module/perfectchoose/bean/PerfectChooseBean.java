/*
 * Public-field data holder for one list entry with ids, image, title, time, level and index.
 */
package com.book.forum.module.perfectchoose.bean;

import java.util.List;

public class PerfectChooseBean {

    public int id;
    public int typeId;
    public int typeIdTwo;
    public String imgUrl;
    public String title;
    public String createTime;
    public int lev;
    public int index;

    /**
     * Nests entries of the same type, so one instance can also carry a list of others.
     */
    public List<PerfectChooseBean> rows;

}
