/*
 * Holds data parsed from server responses in one serializable type of public fields. Many kinds of
 * response share it, so most fields stay null for any given response. Several list fields hold
 * nested instances of the same class and form trees. It implements the adapter library's
 * MultiItemEntity so that a multi-type list adapter can choose a row layout from the numeric
 * business type returned by getItemType.
 */
package com.book.forum.network.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ResponseModel  implements MultiItemEntity,Serializable {

    /**
     * An explicit serialization id stops Java from deriving one from the class shape. Adding or
     * removing fields therefore does not by itself make previously serialized instances
     * unreadable.
     */
    public static final long serialVersionUID = 20180409111111L;

    public String id;
    public String token;
    public String name;
    public String title;
    public String gameName;
    /**
     * Nested instances of this same type, as also in gameUnit, classDetail, optionList and items.
     */
    public List<ResponseModel> list;
    public String auditTime;
    public String rechargeWelfare;
    public String areaServer;
    public String grade;
    public String status;
    public String userTaskDeviceID;
    public String userTaskStatus;
    public List<String> imageUrl;
    public String appName;
    public String androidPackage;
    public String type;
    public String gameID;
    public String gameStatus;
    public String phoneNo;
    public String versionCode;
    public String addTime;
    public String auditFailReason;
    public String needRepeate;

    public String vip;
    public String typeId;
    public String typeName;
    public String packageName;
    public String content;
    public String info;
    public String expireTime;
    public String totalRewardMoney;
    public String conditions;
    public String rewardValue;
    public String rewardTime;
    public String detailRule;

    public String totalMoney;
    public String gold;
    public String zfStatus;
    public String qq;

    public String inputType;
    public String optionName;
    public String optionValue;
    public int orderIndex;
    public String itemName;
    public String necessary;
    public String itemType;

    public String userID;
    public String nickName;

    public String isPassword;
    public String randomPwd;

    public String commodityNo;
    public String commodityType;
    public String commodityTypeName;
    public String price;
    public String isNumeric;
    public String commodityStatus;
    public String endTime;

    public String orderNo;
    public String beginTime;
    public String completeTime;

    public String businessType;
    public String surplusNum;

    public String isCollection;

    public String inCome;

    public String itemValue;
    public String isDefault;
    public String operaName;

    public String operaID;
    public String unitValue;
    public String unitText;

    public String serviceRate;
    public String coinCount;
    public String number;
    public String handyTime;
    public String isPublishCommodity;
    public String isShareSale;

    public String auditFailInfo;
    public String gameInfo;

    public List<ResponseModel> gameUnit;
    public String initNumber;

    public String gameAccountCZMoney;

    public String taskMoney;

    public String loginUrl;

    public List<ResponseModel> classDetail;
    public String className;

    public List<ResponseModel> optionList;

    public String icon;

    public List<String> process;

    public List<ResponseModel> items;

    public String ranking;

    /**
     * 根据 businessType 判断数据类型，无法解析时返回 1
     *
     * @return the item type
     */
    @Override
    public int getItemType() {
        // Integer.valueOf throws NumberFormatException for a null businessType as well as for text
        // such as "abc" or " 3" with spaces. All of those keep this default of 1, while "3" yields
        // 3.
        int value = 1;
        try {
            value = Integer.valueOf(businessType);
        } catch (NumberFormatException e) {
            // keep the default type
        }
        return value;
    }
}
