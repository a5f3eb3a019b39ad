/*
 * Carries the parameters of outgoing network requests as one serializable bag of public fields,
 * and each request fills only the ones it needs. Unset int fields stay 0 and unset strings stay
 * null.
 */
package com.book.forum.network.request;

import java.io.Serializable;
import java.util.List;

public class RequestModel implements Serializable {

    public String userId;
    public String token;
    public String code;
    public String name;
    public String phone;
    public String theme;
    public String content;
    public String title;
    public String id;
    public String gameName;
    public String phoneNo;
    public String mode;
    public String password;
    public String versionCode;
    public String positionId;
    public String newPassWord;
    public String oldPassWord;
    public String checkCode;
    public String checkCodeToken;
    public String openId;
    public String qq;
    public int isShow;
    public int type;
    public String registerType;
    public int typeId;
    public int typeIdTwo;
    public int category;
    public String number;
    public String pId;
    public String dis;
    public int currentPage;
    public int page;
    /**
     * This is a separate field from the lowercase int type field because Java names are
     * case-sensitive, and both can be set on the same request.
     */
    public String Type;
    public String version;
    /**
     * Holds further instances of this same class, so one request can nest others.
     */
    public List<RequestModel> item;
    public String resources;
    public String decipheringType;
    public String commodityNo;
    public String ids;
    public String info;
    public List<String> imageUrl;

}
