/*
 * Plain data holder for a column entry; baseList nests child entries of the same type.
 */
package com.book.forum.module.collect.bean;

import java.util.List;

public class ColumnBean {
    public int id;
    public int typeId;
    public String imgUrl;
    public String name;
    public String title;
    public boolean isShowDelete;
    public String creatime;
    public int typeIdTwo;
    public int lev;
    public List<ColumnBean> baseList;

}
