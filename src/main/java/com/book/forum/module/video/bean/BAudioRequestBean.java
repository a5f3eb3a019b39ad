/*
 * Plain holder of a type, a base id and an ids string.
 */
package com.book.forum.module.video.bean;

public class BAudioRequestBean {
    public int type;
    public int baseId;
    public String ids;
}
