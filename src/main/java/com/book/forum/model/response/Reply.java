package com.book.forum.model.response;

public class Reply {
    public String id ;//	主键
    public String userID ;//	用户编号
    public String nickName ;//	用户昵称
    public String resources ;//	手机版本
    public String content ;//	评论内容
    public String addTime ;	//评论时间
    public String icon ;//	用户头像
    public String replyNickName ;//回复昵称
    public String replyUserID ;//回复用户ID
}
