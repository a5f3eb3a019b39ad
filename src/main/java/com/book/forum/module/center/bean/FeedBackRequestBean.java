/*
 * Request data with title, description, type, contact, an image File and a page number.
 */
package com.book.forum.module.center.bean;

import java.io.File;

public class FeedBackRequestBean {

    public String title;
    public String describe;
    public String type;
    public String contactWay;
    public File img;
    public int page;
}
