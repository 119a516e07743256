/*
 * Wraps one string, jingwei, which in the sample holds two comma-separated numbers. It is
 * parcelled as a single string, so any splitting into parts happens outside this class.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Jingwei implements Parcelable {

    /**
     * jingwei : 20.212,31.155
     */

    public String jingwei;

    public Jingwei() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jingwei);
    }

    protected Jingwei(Parcel in) {
        this.jingwei = in.readString();
    }

    public static final Creator<Jingwei> CREATOR = new Creator<Jingwei>() {
        @Override
        public Jingwei createFromParcel(Parcel source) {
            return new Jingwei(source);
        }

        @Override
        public Jingwei[] newArray(int size) {
            return new Jingwei[size];
        }
    };
}
