/*
 * Carries the entries shown in the more section of the campus run screen, together with a
 * cache_time value, and parcels them. writeToParcel emits the list through writeTypedList and then
 * the long. The Parcel constructor rebuilds the list with SchoolRunMoreEntity.CREATOR before it
 * reads the long, so the two must stay in this order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 校园跑更多 顶部栏目，圆点点击跳转
 */

public class SchoolRunMoreBean implements Parcelable {

    public List<SchoolRunMoreEntity> more_list;
    public long cache_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.more_list);
        dest.writeLong(this.cache_time);
    }

    public SchoolRunMoreBean() {
    }

    protected SchoolRunMoreBean(Parcel in) {
        this.more_list = in.createTypedArrayList(SchoolRunMoreEntity.CREATOR);
        this.cache_time = in.readLong();
    }

    public static final Parcelable.Creator<SchoolRunMoreBean> CREATOR = new Parcelable.Creator<SchoolRunMoreBean>() {
        @Override
        public SchoolRunMoreBean createFromParcel(Parcel source) {
            return new SchoolRunMoreBean(source);
        }

        @Override
        public SchoolRunMoreBean[] newArray(int size) {
            return new SchoolRunMoreBean[size];
        }
    };
}
