package com.book.forum.model.response;

/**
 *客服信息
 */

public class BCustomerService {
    public String keFuName ;//	客服昵称
    public String key ;//	唯一标识
    public String qq ;//	qq
    public String isOnLine = "false" ;//	是否在线，true为在线，false为离线
}
