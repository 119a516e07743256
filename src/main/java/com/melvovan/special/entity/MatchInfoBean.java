/*
 * One scheduled session with id, time range, weekday, course, an upload flag and a list of
 * TeamBean entries. It is Parcelable, and the team list is written as a typed list, so it is read
 * back with TeamBean.CREATOR rather than through class names.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Describe:
 */

public class MatchInfoBean implements Parcelable {

    /**
     * match_info_id : 3
     * time : 14:15-14:59
     * week : 周五
     * course : 班级试讲第01课
     * is_upload_code : 0
     */

    public int match_info_id;
    public String time;
    public String week;
    public String course;
    public int is_upload_code;
    public List<TeamBean> team;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.match_info_id);
        dest.writeString(this.time);
        dest.writeString(this.week);
        dest.writeString(this.course);
        dest.writeInt(this.is_upload_code);
        // A typed list stores no class names, so the reader must use the same element creator; a
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.team);
    }

    public MatchInfoBean() {
    }

    protected MatchInfoBean(Parcel in) {
        this.match_info_id = in.readInt();
        this.time = in.readString();
        this.week = in.readString();
        this.course = in.readString();
        this.is_upload_code = in.readInt();
        this.team = in.createTypedArrayList(TeamBean.CREATOR);
    }

    public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
        @Override
        public MatchInfoBean createFromParcel(Parcel source) {
            return new MatchInfoBean(source);
        }

        @Override
        public MatchInfoBean[] newArray(int size) {
            return new MatchInfoBean[size];
        }
    };
}
