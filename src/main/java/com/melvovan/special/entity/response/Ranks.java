/*
 * One ranking row that moves between screens as a Parcelable: every field is written and read back
 * in one fixed order, and CREATOR rebuilds rows and arrays of rows.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player's place in a game's ranking.
 */
public class Ranks implements Parcelable {
    public String uid;
    public String nick_name;
    public String user_avatar;
    /**
     * Time used, last task time, distance and log_num are all strings, so no number parsing
     * happens in this class.
     */
    public String time_used;
    public String last_task_ftime;
    public String distance;
    public String log_num;
    public int is_myself;

    public Ranks() {
    }

    /**
     * Must read the seven strings and then the int in the same order writeToParcel writes them; a
     * field added to one side but not the other shifts every later read.
     */
    protected Ranks(Parcel in) {
        this.uid = in.readString();
        this.nick_name = in.readString();
        this.user_avatar = in.readString();
        this.time_used = in.readString();
        this.last_task_ftime = in.readString();
        this.distance = in.readString();
        this.log_num = in.readString();
        this.is_myself = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nick_name);
        dest.writeString(this.user_avatar);
        dest.writeString(this.time_used);
        dest.writeString(this.last_task_ftime);
        dest.writeString(this.distance);
        dest.writeString(this.log_num);
        dest.writeInt(this.is_myself);
    }

    public static final Creator<Ranks> CREATOR = new Creator<Ranks>() {
        @Override
        public Ranks createFromParcel(Parcel source) {
            return new Ranks(source);
        }

        @Override
        public Ranks[] newArray(int size) {
            return new Ranks[size];
        }
    };
}
