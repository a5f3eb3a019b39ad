/*
 * Plain data holder for a detail entry: image URL, title, description, creation time and author,
 * all public strings.
 */
package com.book.forum.module.perfectchoose.bean;

public class DetailBean {
    public String imgUrl;
    public String title;
    public String describe;
    public String createTime;
    public String author;
}
