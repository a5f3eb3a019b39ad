/*
 * Plain holder for one public string field named name.
 */
package com.book.forum.module.login.bean;

public class WbUserInfoBean {

    public String name;

}
