package com.melvovan.special.entity.response;

/**
 * A category of the location games; the categories are kept in HOME_SORT for use offline.
 */
public class HomeSort {
    public int cid;
    public String name;

    public HomeSort() {
    }

    public HomeSort(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
