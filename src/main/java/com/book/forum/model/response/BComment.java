/*
 * Comment entry for sectioned adapter lists, carrying author, text, counters and a list of replies
 * as plain strings.
 */
package com.book.forum.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * 评论Bean类
 */

public class BComment extends SectionEntity<Object> implements MultiItemEntity {
    public String id ;//	主键
    public String userID ;//	用户编号
    public String isPraise; //是否已点赞
    public String nickName ;//	用户昵称
    public String icon ;	//用户头像
    public String resources ;//	手机版本
    public String content ;//	评论内容
    public String commentsNum ;//	评论数
    public String praiseNum ;//	点赞数
    public String addTime ;	//评论时间
    public String giveGoldNum;//    赠送的金币数
    public List<Reply> replyList;
    /**
     * Passes the header flag and header text straight to SectionEntity.
     */
    public BComment(boolean isHeader, String header) {
        super(isHeader, header);
    }
    @Override
    public int getItemType() {
        // Every comment reports type 0, so a multi-type adapter sees only one kind.
        return 0;
    }
}
