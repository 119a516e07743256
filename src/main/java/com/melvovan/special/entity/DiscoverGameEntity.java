/*
 * One entry with id, name, icon, description, URL and mini-program id, all strings. It is
 * Parcelable: writeToParcel writes the six strings in declaration order and the Parcel constructor
 * reads them back in the same order, so inserting a field means changing both at the same
 * position.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverGameEntity implements Parcelable {
    /**
     *id : 1
     * name : 老子笨名字
     * dec : 老子笨
     * url : 老子笨
     * mini_program_id : 老子笨
     */

    public String  id;
    public String name;
    public String icon;
    public String dec;
    public String url;
    public String mini_program_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.dec);
        dest.writeString(this.url);
        dest.writeString(this.mini_program_id);
    }

    public DiscoverGameEntity() {
    }

    protected DiscoverGameEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.dec = in.readString();
        this.url = in.readString();
        this.mini_program_id = in.readString();
    }

    /**
     * Platform entry point that rebuilds entries through the protected Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DiscoverGameEntity> CREATOR = new Parcelable.Creator<DiscoverGameEntity>() {
        @Override
        public DiscoverGameEntity createFromParcel(Parcel source) {
            return new DiscoverGameEntity(source);
        }

        @Override
        public DiscoverGameEntity[] newArray(int size) {
            return new DiscoverGameEntity[size];
        }
    };
}
