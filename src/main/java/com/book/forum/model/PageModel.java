/*
 * Paging info holding only a page index, set by the constructor.
 */
package com.book.forum.model;

public class PageModel {
    public int index;

    public PageModel(int index) {
        this.index = index;
    }

}
