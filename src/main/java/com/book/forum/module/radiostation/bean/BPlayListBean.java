/*
 * Holds one audio entry's display and playback fields together with a nested list of BPlayBean
 * items, a playlist type, and selection, download and collection flags. Being Serializable, it can
 * be put into an Intent or Bundle.
 */
package com.book.forum.module.radiostation.bean;

import com.book.forum.module.video.bean.BPlayBean;

import java.io.Serializable;
import java.util.List;

public class BPlayListBean implements Serializable {

    public int id;
    public String imgUrl;
    public String tName;
    public int currentPosition;
    public String isCollection;
    public String name;
    public String title;
    public String duration;
    public String createTime;
    public String author;
    public int downState;
    public String playTime;
    public String audioUrl;//本地音频地址

    public String type;//播放列表类型
    public int baseId;
    public List<BPlayBean> list;
    public boolean isPlay;
    public boolean isChoose;//是否选中
    public boolean isDownLoad;//是否下载
    public int index;//标示位

    public boolean isCollect;//是否收藏成功或取消收藏成功
    public int count;

}
