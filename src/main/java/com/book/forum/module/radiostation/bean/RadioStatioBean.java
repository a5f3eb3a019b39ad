/*
 * Holds one category entry from the class-list request: ids, type ids, title, image, description
 * and creation time. rows carries the page of entries the fragment lists.
 */
package com.book.forum.module.radiostation.bean;

import java.util.List;

public class RadioStatioBean {

    /**
     * id : 1
     * typeId : 0
     * typeIdTwo : 0
     * title : 沪教版
     * imgUrl :
     * describe :
     * createTime :
     */

    public int id;
    public int typeId;
    public int typeIdTwo;
    public String title;
    public String imgUrl;
    public String describe;
    public String createTime;
    public int lev;
    public int index;
    public List<RadioStatioBean> rows;
}
