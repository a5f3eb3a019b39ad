/*
 * Holds the OAuth scope strings sent when asking for WeChat and Weibo authorization; the Weibo
 * value joins several scopes with commas.
 */
package com.book.forum.constant;

public class Constant {

    /**
     * 微信授权作用域
     */
    public static final String WX_SCOPE = "snsapi_userinfo";

    /**
     * 微博授权作用域
     */
    public static final String WB_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
