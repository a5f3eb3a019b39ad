/*
 * Holds one banner entry. imgUrl and title are displayed, and typeId with the id fields picks the
 * tap target.
 */
package com.book.forum.module.home.bean;

//轮播图-Bannerbean
public class BBanner {
    public int id;
    // 图片Url
    public String imgUrl;
    // 类型
    public int typeId;
    public int typeTwoId;
    public int pId;
    public int baseId;
    public int lev;

    public String title;
    public String netUrl;
    public int isShow;

}
