/*
 * Parcelable pair of integers, a status code and a count, with no checks on either value.
 */
package com.melvovan.special.entity.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class AskForStatus implements Parcelable {
    public int status;
    public int num;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.num);
    }

    public AskForStatus() {
    }

    /**
     * Reads status and then num, matching writeToParcel; reversing one side would exchange them,
     * so status 1 with num 5 would come back as status 5 and num 1.
     */
    protected AskForStatus(Parcel in) {
        this.status = in.readInt();
        this.num = in.readInt();
    }

    public static final Parcelable.Creator<AskForStatus> CREATOR = new Parcelable.Creator<AskForStatus>() {
        @Override
        public AskForStatus createFromParcel(Parcel source) {
            return new AskForStatus(source);
        }

        @Override
        public AskForStatus[] newArray(int size) {
            return new AskForStatus[size];
        }
    };
}
