/*
 * A user's rank number with its name and icon, Parcelable so it can be passed between Android
 * components. Both directions of parceling use the order rank, rank_name, rank_icon.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLevel implements Parcelable {

    /**
     * rank : 1
     * rank_name : 萌新
     * rank_icon : xxx
     */

    public int rank;
    public String rank_name;
    public String rank_icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing in a different order from the Parcel constructor would swap rank_name and
        // rank_icon or misread rank.
        dest.writeInt(this.rank);
        dest.writeString(this.rank_name);
        dest.writeString(this.rank_icon);
    }

    public UserLevel() {
    }

    protected UserLevel(Parcel in) {
        this.rank = in.readInt();
        this.rank_name = in.readString();
        this.rank_icon = in.readString();
    }

    public static final Parcelable.Creator<UserLevel> CREATOR = new Parcelable.Creator<UserLevel>() {
        @Override
        public UserLevel createFromParcel(Parcel source) {
            return new UserLevel(source);
        }

        @Override
        public UserLevel[] newArray(int size) {
            return new UserLevel[size];
        }
    };
}
