/*
 * Serves as both a list row and the page wrapper. HomeFragment reads only rows from each response.
 */
package com.book.forum.module.home.bean;

import java.util.List;

//首页列表-请求的Bean
public class BHomeListBean {

    public int id;
    // 描述
    public String title;
    // 图片Url
    public String imgUrl;
    // 类型
    public int typeId;
    public int typeIdTwo;
    public  int lev;
    // 创建时间
    public String createTime;
    //列表数据
    public List<BHomeListBean> rows;
}
