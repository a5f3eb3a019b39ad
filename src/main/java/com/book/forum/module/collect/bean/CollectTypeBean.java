/*
 * Serializable category holder used by the collect tabs. equals treats two beans as equal when
 * their ids match (two null ids count as a match) and their names match. classList.removeAll in
 * the home fragment depends on this.
 */
package com.book.forum.module.collect.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏首页的Type
 */

public class CollectTypeBean implements Serializable {
    //显示删除按钮
    public boolean isShowDelete;
    public int index;
    public String flag;
    public String isShow;
    public String id;
    public String name;
    public String imgUrl;
    public String pid;
    public String lev;
    public List<CollectTypeBean> list;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CollectTypeBean) {
            CollectTypeBean columnBean = (CollectTypeBean) obj;
            boolean sameId = this.id == null ? columnBean.id == null : this.id.equals(columnBean.id);
            if (sameId && this.name.equals(columnBean.name)) {
                return true;
            }
        }
        return false;
    }

}
