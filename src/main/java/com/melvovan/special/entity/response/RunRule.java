/*
 * Holds a named rule text and carries it through Parcel as two strings, name first and content
 * second; either string may be null.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunRule implements Parcelable {
    public String name;
    public String content;

    public RunRule() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
    }

    /**
     * Reading content before name would swap the two strings without any error, since both are
     * written as plain strings.
     */
    protected RunRule(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<RunRule> CREATOR = new Parcelable.Creator<RunRule>() {
        @Override
        public RunRule createFromParcel(Parcel source) {
            return new RunRule(source);
        }

        @Override
        public RunRule[] newArray(int size) {
            return new RunRule[size];
        }
    };
}
