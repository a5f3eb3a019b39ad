package com.book.forum.model.response;

public class BWxAccessToken {
    /**
     * access_token : ACCESS_TOKEN
     * expires_in : 7200
     * refresh_token : REFRESH_TOKEN
     * openid : OPENID
     * scope : SCOPE
     * unionid : UNIONID
     */

    public String access_token;
    /**
     * Lifetime in seconds. The sample value 7200 equals two hours.
     */
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
