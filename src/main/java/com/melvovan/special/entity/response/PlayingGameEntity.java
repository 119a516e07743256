/*
 * Makes a BaseEntity subclass Parcelable with no state of its own. writeToParcel writes nothing
 * and the Parcel constructor reads nothing. An instance rebuilt through CREATOR therefore holds
 * only what construction gives it, with none of the sending instance's field values.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.greendao.BaseEntity;

public class PlayingGameEntity extends BaseEntity implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PlayingGameEntity() {
    }

    protected PlayingGameEntity(Parcel in) {
    }

    public static final Creator<PlayingGameEntity> CREATOR = new Creator<PlayingGameEntity>() {
        @Override
        public PlayingGameEntity createFromParcel(Parcel source) {
            return new PlayingGameEntity(source);
        }

        @Override
        public PlayingGameEntity[] newArray(int size) {
            return new PlayingGameEntity[size];
        }
    };
}
