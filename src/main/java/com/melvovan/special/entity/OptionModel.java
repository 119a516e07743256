/*
 * One answer option of a question, with its text, a correctness flag and a selection flag, which
 * can be passed between Android components through a Parcel.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionModel implements Parcelable {
    public String name;
    public String content;
    public int is_right;    // 0错，1对
    public int checked; //1 选中，0 未选中


    /**
     * Two options are equal when their names match, whatever their content or flags; name must be
     * non-null on this object, or equals throws a NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)return true;
        if (obj == null || getClass() != obj.getClass())return false;
        OptionModel that = (OptionModel) obj;
        return name.equals(that.name) && name.equals(that.name);
    }

    /**
     * Built from name alone so that it agrees with equals; a null name throws here too.
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the same order that the Parcel constructor reads them back, so change
     * both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.is_right);
        dest.writeInt(this.checked);
    }

    public OptionModel() {
    }

    protected OptionModel(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
        this.is_right = in.readInt();
        this.checked = in.readInt();
    }

    public static final Parcelable.Creator<OptionModel> CREATOR = new Parcelable.Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel source) {
            return new OptionModel(source);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };
}
