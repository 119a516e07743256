/*
 * One entry of the campus run more section, parceled as nine strings. Every field is kept as a
 * String, including the numeric-looking id, type, show_index and status, so callers must parse
 * them if they need numbers. A null field passes through writeString and comes back null.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校园跑更多 顶部栏目，圆点点击跳转
 */

public class SchoolRunMoreEntity implements Parcelable {
    /**
     * id : 190
     * school_id : 107
     * type : 1
     * name : 测试
     * show_index : 0
     * status : 1
     */

    public String id;
    public String school_id;
    public String type;
    public String name;
    public String url;
    public String icon;
    public String show_index;
    public String status;
    public String create_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence id, school_id, type, name, url, icon, show_index, status, create_time is
        // matched one-for-one by the Parcel constructor; because every field is a String, a swap
        // would not fail but would silently put values in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.school_id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeString(this.show_index);
        dest.writeString(this.status);
        dest.writeString(this.create_time);
    }

    public SchoolRunMoreEntity() {
    }

    protected SchoolRunMoreEntity(Parcel in) {
        this.id = in.readString();
        this.school_id = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
        this.show_index = in.readString();
        this.status = in.readString();
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<SchoolRunMoreEntity> CREATOR = new Parcelable.Creator<SchoolRunMoreEntity>() {
        @Override
        public SchoolRunMoreEntity createFromParcel(Parcel source) {
            return new SchoolRunMoreEntity(source);
        }

        @Override
        public SchoolRunMoreEntity[] newArray(int size) {
            return new SchoolRunMoreEntity[size];
        }
    };
}
