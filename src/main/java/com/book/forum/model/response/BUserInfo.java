/*
 * User record with an id, a phone number and two separate token strings.
 */
package com.book.forum.model.response;

public class BUserInfo {
    public String id;
    public String accessToken;
    public String token;
    public String phone;
}
