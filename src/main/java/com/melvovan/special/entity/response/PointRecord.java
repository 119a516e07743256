/*
 * One points record made of an id, a status and a list of tasks, parcelled in that order. The task
 * list relies on TaskRecord.CREATOR to rebuild each element. A null task list is written as -1 and
 * read back as null, and an empty one returns as an empty ArrayList.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PointRecord implements Parcelable {
    public long id;
    public int statu; // 状态 1已发放积分 2待发放积分
    public ArrayList<TaskRecord> task;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.statu);
        dest.writeTypedList(this.task);
    }

    public PointRecord() {
    }

    protected PointRecord(Parcel in) {
        this.id = in.readLong();
        this.statu = in.readInt();
        this.task = in.createTypedArrayList(TaskRecord.CREATOR);
    }

    public static final Creator<PointRecord> CREATOR = new Creator<PointRecord>() {
        @Override
        public PointRecord createFromParcel(Parcel source) {
            return new PointRecord(source);
        }

        @Override
        public PointRecord[] newArray(int size) {
            return new PointRecord[size];
        }
    };
}
