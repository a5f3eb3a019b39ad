/*
 * Serializable holder of one image set's fields; rows nests further entries of the same type.
 */
package com.book.forum.module.image.bean;

import java.io.Serializable;
import java.util.List;

public class BImageSetBean implements Serializable {
    public int id;
    public String title;
    public String imgUrl;
    public String createTime;
    public int typeId;
    public int typeIdTwo;
    public int lev;
    public int index;
    public List<BImageSetBean> rows;

}
