/*
 * Holds two URL strings and an int code, and parcels them in the order lq_url, vice_url, lq_code.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LQMap implements Parcelable {

    /**
     * lq_url :
     * vice_url :
     * lq_code : 2
     */

    public String lq_url;
    public String vice_url;
    public int lq_code;

    public LQMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lq_url);
        dest.writeString(this.vice_url);
        dest.writeInt(this.lq_code);
    }

    /**
     * Reads the same three values in the order writeToParcel writes them; swapping the two string
     * reads would silently exchange the URLs.
     */
    protected LQMap(Parcel in) {
        this.lq_url = in.readString();
        this.vice_url = in.readString();
        this.lq_code = in.readInt();
    }

    public static final Creator<LQMap> CREATOR = new Creator<LQMap>() {
        @Override
        public LQMap createFromParcel(Parcel source) {
            return new LQMap(source);
        }

        @Override
        public LQMap[] newArray(int size) {
            return new LQMap[size];
        }
    };
}
