/*
 * Plain holder that pairs a user id with a school-message string and a cache_time value, filled
 * through the three-argument constructor or the setters. It has no parceling or checks, so any
 * field may be left null or zero.
 */
package com.melvovan.special.entity.response;

/**
 * 学生端缓存校务通知
 */

public class SchoolMessageInfo {
    public long uid;
    public String schoolMessage;
    public long cache_time;

    public SchoolMessageInfo(long uid, String schoolMessage, long cache_time) {
        this.uid = uid;
        this.schoolMessage = schoolMessage;
        this.cache_time = cache_time;
    }

    public SchoolMessageInfo() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSchoolMessage() {
        return schoolMessage;
    }

    public void setSchoolMessage(String schoolMessage) {
        this.schoolMessage = schoolMessage;
    }

    public long getCache_time() {
        return cache_time;
    }

    public void setCache_time(long cache_time) {
        this.cache_time = cache_time;
    }
}
