/*
 * Data holder with string id, title, description, image, lev and time fields, nesting a list of
 * its own type.
 */
package com.book.forum.module.center.bean;

import java.util.List;

public class GuideBean {

    public String id;
    public String title;
    public String describe;
    public String imgUrl;
    public String lev;
    public String createTime;
    public List<GuideBean> list;
}
