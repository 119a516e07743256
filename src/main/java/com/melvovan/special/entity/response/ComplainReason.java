/*
 * A selectable complaint reason with an id, its text and a checked flag, made Parcelable so it can
 * be passed through a Parcel and rebuilt by CREATOR.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplainReason implements Parcelable {
    public int id;
    public String reason;
    public boolean isChecked;

    public ComplainReason() {
    }

    public ComplainReason(int id, String reason, boolean isChecked) {
        this.id = id;
        this.reason = reason;
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.reason);
        // The flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads int, string and byte in the order writeToParcel writes them; reordering one side
     * without the other would shift every value read.
     */
    protected ComplainReason(Parcel in) {
        this.id = in.readInt();
        this.reason = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<ComplainReason> CREATOR = new Creator<ComplainReason>() {
        @Override
        public ComplainReason createFromParcel(Parcel source) {
            return new ComplainReason(source);
        }

        @Override
        public ComplainReason[] newArray(int size) {
            return new ComplainReason[size];
        }
    };
}
