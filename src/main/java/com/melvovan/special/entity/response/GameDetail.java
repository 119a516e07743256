/*
 * Parcelable game detail extending BaseEntity that adds ranking lists, zone coordinate points and
 * a description. writeToParcel lets the base class write its part first, then the two typed lists
 * and the description. The Parcel constructor calls super(in) first and reads in that same order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.greendao.BaseEntity;

import java.util.List;

public class GameDetail extends BaseEntity implements Parcelable {


    public List<Ranks> rank_list;//重点游戏的其他排行信息
    public List<Jingwei> game_zone;//游戏区域坐标点
    public String desc;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, since the Parcel constructor calls super(in) before reading the lists.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.rank_list);
        dest.writeTypedList(this.game_zone);
        dest.writeString(this.desc);
    }


    public GameDetail() {
    }

    protected GameDetail(Parcel in) {
        super(in);
        this.rank_list = in.createTypedArrayList(Ranks.CREATOR);
        // Rebuilt with Jingwei's CREATOR; the result is null if a null list was written.
        this.game_zone = in.createTypedArrayList(Jingwei.CREATOR);
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<GameDetail> CREATOR = new Parcelable.Creator<GameDetail>() {
        @Override
        public GameDetail createFromParcel(Parcel source) {
            return new GameDetail(source);
        }

        @Override
        public GameDetail[] newArray(int size) {
            return new GameDetail[size];
        }
    };
}
