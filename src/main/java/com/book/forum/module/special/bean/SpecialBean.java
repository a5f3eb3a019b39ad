/*
 * Plain data holder for one special; the same type also wraps a page of results in rows when it is
 * parsed as a list response.
 */
package com.book.forum.module.special.bean;

import java.util.List;

public class SpecialBean {
    public int id;
    public int typeIdTwo;
    public String title;
    public String imgUrl;
    public String describe;
    public String createTime;
    public String isCollection;
    public List<SpecialBean> rows;
    public String specialName;//专题名字
}
