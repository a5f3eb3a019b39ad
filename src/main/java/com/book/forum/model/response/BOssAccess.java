/*
 * Holds an access key id, key secret, session value and expiry, all as strings.
 */
package com.book.forum.model.response;

public class BOssAccess {
    public String accessKeyId ;//	授权码
    public String accessKeySecret ;//	密钥
    public String security ;//	session
    public String expiration ;//	过期时间
}
