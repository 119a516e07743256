/*
 * Holds a running area's game id, name and default flag, carried through Parcel, with identity
 * defined by game_id alone.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunningArea implements Parcelable {
    public long game_id;
    public String area_name;
    public int is_default;

    public RunningArea() {

    }

    /**
     * Two areas are equal when their game_id values match, even if area_name or is_default differ,
     * so sets and list lookups treat them as one area. An instance of a subclass is never equal,
     * because getClass must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RunningArea runningArea = (RunningArea) o;

        return game_id == runningArea.game_id;
    }

    /**
     * Folds the high 32 bits of game_id into the low 32 bits, which keeps it consistent with
     * equals. For example, game_id 5 gives 5, and 1L<<32 gives 1.
     */
    @Override
    public int hashCode() {
        return (int) (game_id ^ (game_id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.game_id);
        dest.writeString(this.area_name);
        dest.writeInt(this.is_default);
    }

    protected RunningArea(Parcel in) {
        this.game_id = in.readLong();
        this.area_name = in.readString();
        this.is_default = in.readInt();
    }

    public static final Parcelable.Creator<RunningArea> CREATOR = new Parcelable.Creator<RunningArea>() {
        @Override
        public RunningArea createFromParcel(Parcel source) {
            return new RunningArea(source);
        }

        @Override
        public RunningArea[] newArray(int size) {
            return new RunningArea[size];
        }
    };
}
