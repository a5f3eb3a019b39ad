package com.book.forum.model.response;

import java.util.List;

public class BWxUserInfo {
    /**
     * openid : OPENID
     * nickname : NICKNAME
     * headimgurl : URL
     * unionid : UNIONID
     * sex : 1
     * province : 广东
     * country : 中国
     * city : 广州
     * privilege : ["PRIVILEGE1","PRIVILEGE2"]
     */

    public String openid;
    public String nickname;
    public String headimgurl;
    public String unionid;
    public int sex;
    public String province;
    public String country;
    public String city;
    /**
     * privilege is a JSON array of strings and maps to List<String>. sex is the only numeric
     * field.
     */
    public List<String> privilege;
}
