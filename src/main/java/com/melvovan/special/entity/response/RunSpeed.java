/*
 * Pairs a distance with an integer speed, sorts by speed alone, and travels through Parcel as a
 * float followed by an int.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunSpeed implements Parcelable, Comparable<RunSpeed> {
    public float distance;
    public int speed;

    public RunSpeed() {

    }

    /**
     * Orders ascending by speed and ignores distance. Speeds 5 and 8 give -1, and two entries with
     * speed 5 compare as 0 whatever their distance. Comparing with < and > instead of subtracting
     * cannot overflow.
     */
    @Override
    public int compareTo(RunSpeed pointAccu) {
        return speed < pointAccu.speed ? -1 : (speed > pointAccu.speed ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.distance);
        dest.writeInt(this.speed);
    }

    protected RunSpeed(Parcel in) {
        this.distance = in.readFloat();
        this.speed = in.readInt();
    }

    public static final Parcelable.Creator<RunSpeed> CREATOR = new Parcelable.Creator<RunSpeed>() {
        @Override
        public RunSpeed createFromParcel(Parcel source) {
            return new RunSpeed(source);
        }

        @Override
        public RunSpeed[] newArray(int size) {
            return new RunSpeed[size];
        }
    };
}
