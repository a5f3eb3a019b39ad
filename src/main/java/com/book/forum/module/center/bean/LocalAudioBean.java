/*
 * Data holder for an audio item with ids, text fields, image and audio links and a string
 * isCollection flag, plus isShow, isChoose, removeIndex and count fields.
 */
package com.book.forum.module.center.bean;

public class LocalAudioBean {

    public int id;
    public String type;
    public String title;
    public String createTime;
    public String imgUrl;
    public String name;
    public String author;
    public int baseId;
    public String audioUrl;
    public String isCollection;
    public int count;
    public boolean isShow;
    public boolean isChoose;
    public int removeIndex;
    public String tName;
}
