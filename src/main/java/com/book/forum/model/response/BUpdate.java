/*
 * Version update record: version name and code, download url, change text and a constraint value,
 * all strings.
 */
package com.book.forum.model.response;

public class BUpdate {
    public String id;
    public String versionName;
    public String versionCode;
    public String url;
    public String content;
    public String constraint;
}
