/*
 * Course subject entry with an id, a name and a picture string, parceled as a long followed by two
 * strings. The protected Parcel constructor reads them back in that same order, and CREATOR
 * exposes it to Parcel readers. SubjectResponse lists these under categoryList.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialSubject implements Parcelable {

    public long id;
    public String name;
    public String pic;

    public SpecialSubject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
    }

    protected SpecialSubject(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.pic = in.readString();
    }

    public static final Parcelable.Creator<SpecialSubject> CREATOR = new Parcelable.Creator<SpecialSubject>() {
        @Override
        public SpecialSubject createFromParcel(Parcel source) {
            return new SpecialSubject(source);
        }

        @Override
        public SpecialSubject[] newArray(int size) {
            return new SpecialSubject[size];
        }
    };
}
