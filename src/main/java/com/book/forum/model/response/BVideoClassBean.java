/*
 * Video category entry. rows holds nested entries of the same type and total holds a count, so one
 * type serves both as a list and as its items.
 */
package com.book.forum.model.response;

import java.util.List;

public class BVideoClassBean {
    public List<BVideoClassBean> rows;
    public int id;
    public String title;
    public int typeId;
    public int typeIdTwo;
    public int lev;
    public String imgUrl;
    public String creatime;
    public int total;
}
