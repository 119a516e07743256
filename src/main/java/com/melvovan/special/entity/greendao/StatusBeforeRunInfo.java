/*
 * Plain holder for a uid, a statusBeforeRun string and a long timestamp, with a full constructor,
 * an empty one and accessors; unlike the other entities here, it is not Parcelable.
 */
package com.melvovan.special.entity.greendao;

public class StatusBeforeRunInfo {
    public long uid;
    public String statusBeforeRun;
    public long timestamp;
    public StatusBeforeRunInfo(long uid, String statusBeforeRun, long timestamp) {
        this.uid = uid;
        this.statusBeforeRun = statusBeforeRun;
        this.timestamp = timestamp;
    }
    /**
     * Leaves uid and timestamp at 0 and statusBeforeRun null until the setters fill them.
     */
    public StatusBeforeRunInfo() {
    }
    public long getUid() {
        return this.uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public String getStatusBeforeRun() {
        return this.statusBeforeRun;
    }
    public void setStatusBeforeRun(String statusBeforeRun) {
        this.statusBeforeRun = statusBeforeRun;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
