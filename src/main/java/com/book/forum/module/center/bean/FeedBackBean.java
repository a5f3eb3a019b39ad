/*
 * Serializable feedback record with text, image, contact and time fields, where rows nests a list
 * of further records of the same type.
 */
package com.book.forum.module.center.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackBean implements Serializable {

    public int id;
    public String title;
    public String describe;
    public String imgUrl;
    public String createTime;
    public String contactWay;
    public List<FeedBackBean> rows;
}
