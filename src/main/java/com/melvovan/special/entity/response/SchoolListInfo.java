/*
 * Keeps one user's school list as a single string together with the time it was cached. It is a
 * plain holder with getters, setters and a constructor that sets all three fields.
 */
package com.melvovan.special.entity.response;

public class SchoolListInfo {
    public long uid;
    public String schoolListInfo;
    //缓存下来的时间
    public long cache_time;

    public SchoolListInfo(long uid, String schoolListInfo, long cache_time) {
        this.uid = uid;
        this.schoolListInfo = schoolListInfo;
        this.cache_time = cache_time;
    }

    /**
     * Leaves uid and cache_time at 0 and schoolListInfo null until the setters fill them.
     */
    public SchoolListInfo() {
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSchoolListInfo() {
        return this.schoolListInfo;
    }

    public void setSchoolListInfo(String schoolListInfo) {
        this.schoolListInfo = schoolListInfo;
    }

    public long getCache_time() {
        return this.cache_time;
    }

    public void setCache_time(long cache_time) {
        this.cache_time = cache_time;
    }

}
