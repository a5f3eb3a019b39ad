/*
 * Plain holder of four request fields with no behaviour of its own.
 */
package com.book.forum.module.collect.bean;

public class CollectRequestBean {
    public String type;
    public String ids;
    public int typeId;
    public int pId;
}
