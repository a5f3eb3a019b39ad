/*
 * Holds one entry of the home label grid. HomeFragment uses its id to pick the screen a tap opens.
 */
package com.book.forum.module.home.bean;

import java.io.Serializable;
import java.util.List;

public class BLabelBean implements Serializable {
    public int id;
    public int index;
    public int pid;
    public int lev;
    public int isShow;
    public String name;
    // imgUrl
    public String imgUrl;
    public boolean isChoose;

    public boolean isShowDelete;
    public String flag;

    /**
     * Two labels are equal only when both id and name match, so the same id with a changed name
     * counts as a different label.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BLabelBean) {
            return ((id == ((BLabelBean) obj).id) && (name.equals(((BLabelBean) obj).name)));
        }
        return false;
    }

    public List<BLabelBean> list;
}
