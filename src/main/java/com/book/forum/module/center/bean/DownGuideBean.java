/*
 * Plain data holder with a single integer count field.
 */
package com.book.forum.module.center.bean;

public class DownGuideBean {

    public int count;
}
