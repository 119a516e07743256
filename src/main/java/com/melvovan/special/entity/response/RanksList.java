/*
 * Wraps a list of Ranks and parcels it as a typed list. Each element is written by its own
 * writeToParcel and rebuilt through Ranks.CREATOR in list order. A null rank_list round-trips as
 * null, and an empty one as an empty ArrayList.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RanksList implements Parcelable {
    public List<Ranks> rank_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rank_list);
    }

    public RanksList() {
    }

    protected RanksList(Parcel in) {
        this.rank_list = in.createTypedArrayList(Ranks.CREATOR);
    }

    public static final Creator<RanksList> CREATOR = new Creator<RanksList>() {
        @Override
        public RanksList createFromParcel(Parcel source) {
            return new RanksList(source);
        }

        @Override
        public RanksList[] newArray(int size) {
            return new RanksList[size];
        }
    };
}
