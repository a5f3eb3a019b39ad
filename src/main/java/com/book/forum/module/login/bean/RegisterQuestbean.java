/*
 * Plain holder for three public string fields: phone, password, idCode.
 */
package com.book.forum.module.login.bean;

public class RegisterQuestbean {

    public String phone;
    public String password;
    public String idCode;

}
