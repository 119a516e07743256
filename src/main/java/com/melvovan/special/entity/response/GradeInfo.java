/*
 * Carries one stopwatch time through Android parcels and through sorting. The Parcel constructor
 * and writeToParcel move the five fields in one fixed order, CREATOR rebuilds single grades and
 * arrays, and compareTo orders grades by elapsed time.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time taken with the stopwatch in a sports test (GRADE_INFO): grade is the time as shown,
 * time the elapsed milliseconds and position the rank. Grades sort by time.
 */
public class GradeInfo implements Parcelable, Comparable<GradeInfo> {
    public Long id;
    public int taskId;
    public int position;
    public String grade;
    public long time;

    public GradeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; id goes through readValue because it is a
     * boxed Long that may be null.
     */
    protected GradeInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.taskId = in.readInt();
        this.position = in.readInt();
        this.grade = in.readString();
        this.time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.taskId);
        dest.writeInt(this.position);
        dest.writeString(this.grade);
        dest.writeLong(this.time);
    }

    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel source) {
            return new GradeInfo(source);
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    public String getGrade() {
        return grade;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int compareTo(GradeInfo another) {
        // Compares rather than subtracts, so no overflow can occur; 1500 ms against 2300 ms gives
        // -1, and equal times give 0.
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }
}
