/*
 * Pairs a text payload with a uid, an api_name and two long values, timestamp and cache_time, and
 * moves them through a Parcel. writeToParcel and the Parcel constructor handle the five fields in
 * the same order. The class does not interpret any of them.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolMoreInfo implements Parcelable {

    public long uid;
    public String data;
    public String api_name;
    public long timestamp;
    public long cache_time;
    /**
     * Sets all five fields. The no-argument constructor instead leaves the longs at 0 and both
     * strings null.
     */
    public SchoolMoreInfo(long uid, String data, String api_name, long timestamp, long cache_time) {
        this.uid = uid;
        this.data = data;
        this.api_name = api_name;
        this.timestamp = timestamp;
        this.cache_time = cache_time;
    }
    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getApi_name() {
        return this.api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCache_time() {
        return this.cache_time;
    }

    public void setCache_time(long cache_time) {
        this.cache_time = cache_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order uid, data, api_name, timestamp, cache_time is the wire format. The Parcel
        // constructor must read in the same order and with the same widths.
        dest.writeLong(this.uid);
        dest.writeString(this.data);
        dest.writeString(this.api_name);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.cache_time);
    }

    public SchoolMoreInfo() {
    }

    protected SchoolMoreInfo(Parcel in) {
        this.uid = in.readLong();
        this.data = in.readString();
        this.api_name = in.readString();
        this.timestamp = in.readLong();
        this.cache_time = in.readLong();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SchoolMoreInfo> CREATOR = new Parcelable.Creator<SchoolMoreInfo>() {
        @Override
        public SchoolMoreInfo createFromParcel(Parcel source) {
            return new SchoolMoreInfo(source);
        }

        @Override
        public SchoolMoreInfo[] newArray(int size) {
            return new SchoolMoreInfo[size];
        }
    };
}
