/*
 * Holds the data behind sharing a run: record and status ids, image addresses, day and log counts,
 * and distance, time and calories, all as strings, along with two integer type codes and a long
 * start time. It implements Parcelable, and the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. A static helper checks the current user's student status
 * through the shared UserState singleton.
 */
package com.melvovan.special.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.location.UserState;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.utils.UrlStringUtils;

public class ShareInfo implements Parcelable {
    public String record_uid;
    public String statuses_id;
    public String share_pic;
    public String share_pic_social;
    public String run_days;
    public String log_num;
    public String running_distance;
    public String running_time;
    public String running_cal;
    public int runType;
    public int showType;
    public String running_record_id;
    public String pic_id;
    public String slogan_id;
    public long startTime;


    public ShareInfo() {
    }



    /**
     * Field order here must match writeToParcel exactly, since a Parcel keeps no field names;
     * adding a string on one side only would shift every later read, so runType would take bytes
     * meant for something else.
     */
    protected ShareInfo(Parcel in) {
        this.record_uid = in.readString();
        this.statuses_id = in.readString();
        this.share_pic = in.readString();
        this.share_pic_social = in.readString();
        this.run_days = in.readString();
        this.log_num = in.readString();
        this.running_distance = in.readString();
        this.running_time = in.readString();
        this.running_cal = in.readString();
        this.runType = in.readInt();
        this.showType = in.readInt();
        this.running_record_id = in.readString();
        this.pic_id = in.readString();
        this.slogan_id = in.readString();
        this.startTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.record_uid);
        dest.writeString(this.statuses_id);
        dest.writeString(this.share_pic);
        dest.writeString(this.share_pic_social);
        dest.writeString(this.run_days);
        dest.writeString(this.log_num);
        dest.writeString(this.running_distance);
        dest.writeString(this.running_time);
        dest.writeString(this.running_cal);
        dest.writeInt(this.runType);
        dest.writeInt(this.showType);
        dest.writeString(this.running_record_id);
        dest.writeString(this.pic_id);
        dest.writeString(this.slogan_id);
        dest.writeLong(this.startTime);
    }

    /**
     * Rebuilds instances through the protected constructor; newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    // True when the current user has student status 2 and a school name set.
    public static boolean hasSchoolName(){
        // Looked up on each call rather than cached, so the result follows whatever user UserState
        // holds at that moment; null details give false before any field is read.
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        return userDetails != null && userDetails.student_status == 2
                && UrlStringUtils.allPresent(userDetails.school_name);
    }
}
