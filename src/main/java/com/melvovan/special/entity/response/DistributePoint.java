/*
 * Parcelable map point of a game, with ids, type, index, address, a coordinate string, experience
 * value, control status and a cover image. Fields are written and read in one fixed sequence that
 * differs from declaration order: cover_url, declared fourth, goes last.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributePoint implements Parcelable {
    public int id;//id": 7，
    public int game_id;//": 1,
    public int type;//type": 1,
    public String cover_url;
    public int index;//index": 7,
    public String address;//address": "111",
    public int is_del;//is_del": 0,
    /**
     * Kept as a single string; nothing here splits it into numbers.
     */
    public String jingwei;//jingwei": "111",
    public int exp;//": 3,
    public int ctrl_status;//": 0 //1 或者2, 表示是否是可控点

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.game_id);
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.address);
        dest.writeInt(this.is_del);
        dest.writeString(this.jingwei);
        dest.writeInt(this.exp);
        dest.writeInt(this.ctrl_status);
        // cover_url is written after ctrl_status, and the Parcel constructor reads it last too, so
        // the two positions must stay paired.
        dest.writeString(this.cover_url);
    }

    public DistributePoint() {
    }

    /**
     * Reads four ints, a string, an int, a string, two ints and a string, matching writeToParcel;
     * only this sequence matters, not the order of the field declarations.
     */
    protected DistributePoint(Parcel in) {
        this.id = in.readInt();
        this.game_id = in.readInt();
        this.type = in.readInt();
        this.index = in.readInt();
        this.address = in.readString();
        this.is_del = in.readInt();
        this.jingwei = in.readString();
        this.exp = in.readInt();
        this.ctrl_status = in.readInt();
        this.cover_url = in.readString();
    }

    public static final Parcelable.Creator<DistributePoint> CREATOR = new Parcelable.Creator<DistributePoint>() {
        @Override
        public DistributePoint createFromParcel(Parcel source) {
            return new DistributePoint(source);
        }

        @Override
        public DistributePoint[] newArray(int size) {
            return new DistributePoint[size];
        }
    };
}
