// Stand-in for BaseRecyclerViewAdapterHelper 2.x SectionEntity (not served by any registry here): a row that may be a section header.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
