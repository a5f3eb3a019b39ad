/*
 * Plain holder for one public int field named code.
 */
package com.book.forum.module.login.bean;

public class VerifyCodeBean {

    public int code;

}
