/*
 * Carries the full detail of one teacher sports task, wrapped by TeacherSportsTaskDetailEntity as
 * task_detail, and is Parcelable for passing between Android components. Its parcel layout follows
 * its own order, not the field declaration order, and both directions must keep it.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherSportsTaskDetail implements Parcelable {

    public int id;
    public long uid;
    public String name;

    public int subjectId;
    public String date;
    public String showTime;
    public int enrollNum;
    public int totalNum;
    public int testNum;
    /**
     * Held as a long, unlike the string date and showTime fields, and parceled with writeLong and
     * readLong.
     */
    public long enrollEndTime;
    public String location;
    public String description;
    public int status;
    public String teacher_name;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is id, uid, subjectId, date, showTime, enrollEndTime, totalNum,
        // enrollNum, testNum, location, description, status, name, teacher_name; name sits near
        // the end even though it is declared third.
        dest.writeInt(this.id);
        dest.writeLong(this.uid);
        dest.writeInt(this.subjectId);
        dest.writeString(this.date);
        dest.writeString(this.showTime);
        dest.writeLong(this.enrollEndTime);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.enrollNum);
        dest.writeInt(this.testNum);
        dest.writeString(this.location);
        dest.writeString(this.description);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.teacher_name);
    }

    public TeacherSportsTaskDetail() {
    }

    protected TeacherSportsTaskDetail(Parcel in) {
        // Mirrors writeToParcel slot by slot. Reordering one side alone shifts every following
        // read, for example reading a long where an int was written.
        this.id = in.readInt();
        this.uid = in.readLong();
        this.subjectId = in.readInt();
        this.date = in.readString();
        this.showTime = in.readString();
        this.enrollEndTime = in.readLong();
        this.totalNum = in.readInt();
        this.enrollNum = in.readInt();
        this.testNum = in.readInt();
        this.location = in.readString();
        this.description = in.readString();
        this.status = in.readInt();
        this.name = in.readString();
        this.teacher_name = in.readString();
    }

    public static final Creator<TeacherSportsTaskDetail> CREATOR = new Creator<TeacherSportsTaskDetail>() {
        @Override
        public TeacherSportsTaskDetail createFromParcel(Parcel source) {
            return new TeacherSportsTaskDetail(source);
        }

        @Override
        public TeacherSportsTaskDetail[] newArray(int size) {
            return new TeacherSportsTaskDetail[size];
        }
    };
}
