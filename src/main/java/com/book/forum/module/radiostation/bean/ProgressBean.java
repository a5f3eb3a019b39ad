/*
 * Pairs an integer position with a text label, both set by the constructor.
 */
package com.book.forum.module.radiostation.bean;

public class ProgressBean {
    public int position;
    public String label;

    public ProgressBean(int position, String label) {
        this.position = position;
        this.label = label;
    }

}
