/*
 * A major as a choosable entity. id and name come from ChooseEntity, and this class only adds
 * Parcel support for them.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：专业实体
 */
public class Major extends ChooseEntity implements Parcelable {

    public Major() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the inherited id as a long and name as a string; the Parcel constructor reads them in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    protected Major(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Major> CREATOR = new Parcelable.Creator<Major>() {
        @Override
        public Major createFromParcel(Parcel source) {
            return new Major(source);
        }

        @Override
        public Major[] newArray(int size) {
            return new Major[size];
        }
    };
}
