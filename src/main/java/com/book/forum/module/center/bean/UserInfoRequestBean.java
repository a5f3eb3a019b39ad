/*
 * Profile update data: id, an image File, name, sex, birthda, province, city and area codes,
 * phone, mailbox and status.
 */
package com.book.forum.module.center.bean;

import java.io.File;

public class UserInfoRequestBean {

    public String id;
    public File img;
    public String name;
    public String sex;
    public String birthda;
    public String province;
    public String city;
    public String area;
    public String phone;
    public String mailbox;
    public String status;
}
