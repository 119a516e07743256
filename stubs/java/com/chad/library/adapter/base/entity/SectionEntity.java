// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served): an item of a
// BaseSectionQuickAdapter, either a section header with its title or a row holding t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
