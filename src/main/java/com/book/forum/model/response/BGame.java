/*
 * Game entry with media, package and version fields. It is Serializable so it can travel in Intent
 * or Bundle extras, and toString gives a two-line name and package text.
 */
package com.book.forum.model.response;

import java.io.Serializable;

public class BGame implements Serializable {
    public String id;
    public String gameName;
    public String packageName;
    public String icon;//游戏图片
    public String video;//游戏视频
    public String versionCode;
    public String size;
    public String describe;
    /**
     * String flag: "0" means not collected, "1" means collected.
     */
    public String isCollection;// 0 未收藏 1已收藏

    @Override
    public String toString() {
        return "游戏名称 : " + gameName + "\n包名 : " + packageName;
    }

}
