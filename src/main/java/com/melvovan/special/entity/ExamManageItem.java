/*
 * One exam plan as seen by a manager, with plan id, name, exam_time, total score, ready_num, a
 * publishing state in type and a time string. Parcelable support writes and reads the seven fields
 * in one fixed order.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:
 */

public class ExamManageItem implements Parcelable {
    public String plan_id;
    public String name;
    public int exam_time;
    public int sum_score;
    public int ready_num;
    public int type; // 1: 发布中, 2: 未发布, 3: 已发布
    public String time;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings are interleaved, so reading a field with the wrong method or out of order
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plan_id);
        dest.writeString(this.name);
        dest.writeInt(this.exam_time);
        dest.writeInt(this.sum_score);
        dest.writeInt(this.ready_num);
        dest.writeInt(this.type);
        dest.writeString(this.time);
    }

    public ExamManageItem() {
    }

    protected ExamManageItem(Parcel in) {
        this.plan_id = in.readString();
        this.name = in.readString();
        this.exam_time = in.readInt();
        this.sum_score = in.readInt();
        this.ready_num = in.readInt();
        this.type = in.readInt();
        this.time = in.readString();
    }

    /**
     * Platform entry point that rebuilds plans through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ExamManageItem> CREATOR = new Parcelable.Creator<ExamManageItem>() {
        @Override
        public ExamManageItem createFromParcel(Parcel source) {
            return new ExamManageItem(source);
        }

        @Override
        public ExamManageItem[] newArray(int size) {
            return new ExamManageItem[size];
        }
    };
}
