package com.book.forum.model.response;

/**
 * 图像验证码
 */

public class BImageCode {
    public String validateCodeImg ;//	验证码图片
    public String token;//规则校验
}
