/*
 * Public-field data holder with no logic; isPlaying is its only boolean, and the other fields are
 * strings and ints.
 */
package com.book.forum.module.live.bean;

public class LiveListBean {

    public String title;
    public String creatime;
    public String classify;
    public int id;
    public String videUrl;
    public int already;
    public int lev;
    public String startTime;
    public String isCollection;
    public String tName;
    public boolean isPlaying;

}
