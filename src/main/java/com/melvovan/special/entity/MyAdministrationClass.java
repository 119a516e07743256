/*
 * Pairs a major name with a class name and is Parcelable; both strings are written and read major
 * first, then class, so the order must stay matched in both methods.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:老师所在的行政班
 */

public class MyAdministrationClass implements Parcelable {
    /**
     * major_name : 专业名称
     * class_name : 专业行政班13
     */

    public String major_name;
    public String class_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.major_name);
        dest.writeString(this.class_name);
    }

    public MyAdministrationClass() {
    }

    protected MyAdministrationClass(Parcel in) {
        this.major_name = in.readString();
        this.class_name = in.readString();
    }

    /**
     * Platform entry point that rebuilds instances through the protected Parcel constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<MyAdministrationClass> CREATOR = new Creator<MyAdministrationClass>() {
        @Override
        public MyAdministrationClass createFromParcel(Parcel source) {
            return new MyAdministrationClass(source);
        }

        @Override
        public MyAdministrationClass[] newArray(int size) {
            return new MyAdministrationClass[size];
        }
    };
}
