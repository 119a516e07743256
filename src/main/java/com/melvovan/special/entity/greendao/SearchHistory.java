package com.melvovan.special.entity.greendao;

/**
 * A keyword that the user searched videos for (SEARCH_HISTORY).
 */
public class SearchHistory {
    public Long id;
    public long uid;
    public long time;
    public String key;
}
