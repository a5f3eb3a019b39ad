/*
 * Video item for a multi-type list, either a single video or a collection that holds further
 * BVideo items in typeList, together with its comments.
 */
package com.book.forum.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BVideo implements MultiItemEntity {

    public String id ;//	主键
    public String content ;//	资源ID
    public String describe ;//	内容
    public String isRecommend ;//	推荐等级，1为最高，0为无
    public String androidPackage ;//	安卓底包路径
    public String versionCode ;//	安卓APP版本，当前版本号
    public String gameID ;//	游戏编号
    public String gameName ;//	游戏名称
    public String gameCount ;//	游戏次数
    public String userID ;//	用户编号
    public String nickName ;//	用户昵称
    public String icon ;//	用户头像
    public String commentsNum ;//	评论数
    public String downNum ;//	下载数
    public String collectionNum ;//	收藏数
    public String coverImg ;//	封面图
    public String typeId ;//	分类id，如果分类id等于0，则为单视频
    public String typeName ;//	分类名称
    public String isCollection ;//	是否被收藏，0为没有，1为已收藏
    public String packageName ;

    public List<BVideo> typeList ;//	合集视频
    public List<BComment> commentsList ;//	视频评论

    /**
     * 常量
     */
    public static final int NORMAL = 1;
    /**
     * Item types returned by getItemType: NORMAL marks a single video and SET marks a collection.
     */
    public static final int SET = 2;

    /**
     * 视频类型
     */
    @Override
    public int getItemType() {
        // Only the exact string "0" gives NORMAL; a null typeId or a value such as "00" gives SET,
        // since equals is called on the literal.
        if ("0".equals(typeId))
            return NORMAL;
        else
            return SET;
    }
}
