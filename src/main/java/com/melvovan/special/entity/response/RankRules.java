/*
 * A name and content pair that can travel in a Parcel. Both strings are written name first and
 * read back in that order by the Parcel constructor, and null values come back as null. CREATOR
 * rebuilds single instances and arrays.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RankRules implements Parcelable {
    public String name;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
    }

    public RankRules() {
    }

    protected RankRules(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
    }

    public static final Creator<RankRules> CREATOR = new Creator<RankRules>() {
        @Override
        public RankRules createFromParcel(Parcel source) {
            return new RankRules(source);
        }

        @Override
        public RankRules[] newArray(int size) {
            return new RankRules[size];
        }
    };
}
