/*
 * Carries the details of one leave request and can be passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the nine fields in the same order, so an added
 * field must be written and read at the same position in both, or every later value is read from
 * the wrong slot.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Describe:我为你上课 请假详情实体类
 */

public class AskForLeaveDetail implements Parcelable {

    /**
     * id : 0
     * type : 1
     * student_name : 小白同学
     * start_time : 2018-08-05 12:00
     * end_time : 2018-08-10 12:00
     * reason : 理由1
     * status : 1
     * deal_detail : 处理结果信息
     */

    public  int id;
    public  int type;
    public  String student_name;
    public  String start_time;
    public  String end_time;
    public  String reason;
    public  int status;
    public  String deal_detail;
    /**
     * Picture URLs; a null list is written as a length of -1 and read back as null by
     * createStringArrayList.
     */
    public List<String> picUrl;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.student_name);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.reason);
        dest.writeInt(this.status);
        dest.writeString(this.deal_detail);
        dest.writeStringList(this.picUrl);
    }

    public AskForLeaveDetail() {
    }

    protected AskForLeaveDetail(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.student_name = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.reason = in.readString();
        this.status = in.readInt();
        this.deal_detail = in.readString();
        this.picUrl = in.createStringArrayList();
    }

    /**
     * Used by the platform to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AskForLeaveDetail> CREATOR = new Parcelable.Creator<AskForLeaveDetail>() {
        @Override
        public AskForLeaveDetail createFromParcel(Parcel source) {
            return new AskForLeaveDetail(source);
        }

        @Override
        public AskForLeaveDetail[] newArray(int size) {
            return new AskForLeaveDetail[size];
        }
    };
}
