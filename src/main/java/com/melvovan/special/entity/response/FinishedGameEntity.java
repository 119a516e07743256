/*
 * Parcelable subclass of BaseEntity that declares no fields of its own. Its writeToParcel writes
 * nothing, and its Parcel constructor reads nothing, so an unparceled object holds only default
 * state.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.greendao.BaseEntity;

public class FinishedGameEntity extends BaseEntity implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }



    public FinishedGameEntity() {
    }

    /**
     * Consumes nothing from the parcel, matching the empty writeToParcel; anything written later
     * would need a read added here in the same order.
     */
    protected FinishedGameEntity(Parcel in) {
    }

    public static final Parcelable.Creator<FinishedGameEntity> CREATOR = new Parcelable.Creator<FinishedGameEntity>() {
        @Override
        public FinishedGameEntity createFromParcel(Parcel source) {
            return new FinishedGameEntity(source);
        }

        @Override
        public FinishedGameEntity[] newArray(int size) {
            return new FinishedGameEntity[size];
        }
    };
}
