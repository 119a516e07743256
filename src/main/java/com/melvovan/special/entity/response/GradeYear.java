/*
 * Pairs a grade id with its display name and parcels them as an int followed by a string.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeYear implements Parcelable {
    public int gradeId;
    public String gradeName;

    public GradeYear() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gradeId);
        dest.writeString(this.gradeName);
    }

    /**
     * Reads gradeId and then gradeName, the order writeToParcel uses.
     */
    protected GradeYear(Parcel in) {
        this.gradeId = in.readInt();
        this.gradeName = in.readString();
    }

    /**
     * Used by the platform to rebuild GradeYear entries, such as the elements of
     * IdentifyStatus.gradeList.
     */
    public static final Creator<GradeYear> CREATOR = new Creator<GradeYear>() {
        @Override
        public GradeYear createFromParcel(Parcel source) {
            return new GradeYear(source);
        }

        @Override
        public GradeYear[] newArray(int size) {
            return new GradeYear[size];
        }
    };
}
