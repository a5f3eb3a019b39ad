/*
 * Groups a single label, type, with a list of labels.
 */
package com.book.forum.module.home.bean;

import java.util.List;

public class BOneTypeInfo {
    public BLabelBean type;
    public List<BLabelBean> typeList;
}
