/*
 * Plain data holder with id, title, description, image URL and creation time.
 */
package com.book.forum.module.center.bean;

public class AboutWeBean {

    public int id;
    public String title;
    public String describe;
    public String imgUrl;
    public String createTime;
}
