/*
 * Profile data: UserCenterFragment reads imgUrl, userName and id from the model that
 * NetEngine.doGetUserInfo delivers, while the other fields hold contact details, token, password,
 * birthda, and province, city and area codes with their names.
 */
package com.book.forum.module.center.bean;

public class UserInfoBean {

    public String id;
    public String imgUrl;
    public String userName;
    public String phone;
    public String mailbox;
    public String token;
    public String sex;
    public String img;
    public String name;
    public String status;
    public String createTime;
    public String birthda;
    public String password;
    public String province;
    public String provinceName;
    public String city;
    public String cityName;
    public String area;
    public String areaName;
}
