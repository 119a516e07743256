/*
 * Holds a course name, teacher and class for one sports course and is Parcelable; the three
 * strings travel in the order name, teacher, class, which both parcel methods must keep.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:老师的所有体育课
 */

public class MySportsClass implements Parcelable {
    /**
     * gym_name : 课程名称
     * gym_teacher : 上课老师
     * gym_class : 班级名称
     */

    public String gym_name;
    public String gym_teacher;
    public String gym_class;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gym_name);
        dest.writeString(this.gym_teacher);
        dest.writeString(this.gym_class);
    }

    public MySportsClass() {
    }

    protected MySportsClass(Parcel in) {
        this.gym_name = in.readString();
        this.gym_teacher = in.readString();
        this.gym_class = in.readString();
    }

    /**
     * Platform entry point that rebuilds instances through the protected Parcel constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<MySportsClass> CREATOR = new Creator<MySportsClass>() {
        @Override
        public MySportsClass createFromParcel(Parcel source) {
            return new MySportsClass(source);
        }

        @Override
        public MySportsClass[] newArray(int size) {
            return new MySportsClass[size];
        }
    };
}
