/*
 * Plain string fields for one station child item's text, times, image and play URL.
 */
package com.book.forum.module.radiostation.bean;

public class StationChildBean {
    public String type;
    public String describe;
    public String date;
    public String playTime;
    public String allTime;
    public String imageUrl;
    public String playUrl;
}
