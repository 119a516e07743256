/*
 * One reward entry with a title, description and picture reference, parcelled as three strings.
 * writeToParcel and the Parcel constructor use the same order: title, desc, pic. Changing one side
 * without the other swaps values on arrival. CREATOR rebuilds instances and arrays for the
 * platform.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Reward implements Parcelable {
    public String title;
    public String desc;
    public String pic;
    /*
            "title": "0元换购xx跑步用品",
            "desc": "简单描述",
            "pic": "图片url",
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
    }

    public Reward() {
    }

    protected Reward(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
