/*
 * Serializable snapshot of the personal center: user identity, message state, balances, counts and
 * several flags, all kept as strings.
 */
package com.book.forum.model.response;

import java.io.Serializable;

/**
 * 个人中心信息
 */

public class BUserCenterInfo implements Serializable {
    public String userID ;//	用户编号
    public String isBindPhone ;
    public String isTxBank ;
    public String nickName ;//	用户昵称
    public String icon ;//	用户头像
    /**
     * Kept as a string, so callers compare codes such as "0" or "1" as text.
     */
    public String message ;//	消息类型，0为无消息，1为小红点，2为消息
    public String money ;
    public String gold ;//	金币
    public String collectionNum ;//	收藏数
    public String taskMoney ;//	任务钱包金额
    public String coupon ;//	优惠券数量
    public String isShareSale ;//	是否分销，0为不是，1为是
    public String isOpenFX ;//	测试服是否开启分销功能，0为不是，1为是
    public String isPullNew ;
}
