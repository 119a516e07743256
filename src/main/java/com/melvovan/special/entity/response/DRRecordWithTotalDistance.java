/*
 * Parcelable run summary: a float total distance, an int count and a list of run records, written
 * and read in that order, with the list rebuilt through RunRecordEntity's CREATOR.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DRRecordWithTotalDistance implements Parcelable {

    public float total_distance;
    /**
     * Stored on its own and not derived from the size of list here, so the two can differ.
     */
    public int total_num;
    public List<RunRecordEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.total_distance);
        dest.writeInt(this.total_num);
        dest.writeTypedList(this.list);
    }

    public DRRecordWithTotalDistance() {
    }

    protected DRRecordWithTotalDistance(Parcel in) {
        this.total_distance = in.readFloat();
        this.total_num = in.readInt();
        // Returns null when a null list was written, so list can be null after unparceling.
        this.list = in.createTypedArrayList(RunRecordEntity.CREATOR);
    }

    public static final Creator<DRRecordWithTotalDistance> CREATOR = new Creator<DRRecordWithTotalDistance>() {
        @Override
        public DRRecordWithTotalDistance createFromParcel(Parcel source) {
            return new DRRecordWithTotalDistance(source);
        }

        @Override
        public DRRecordWithTotalDistance[] newArray(int size) {
            return new DRRecordWithTotalDistance[size];
        }
    };
}
