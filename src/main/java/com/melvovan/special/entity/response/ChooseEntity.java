package com.melvovan.special.entity.response;

import android.os.Parcelable;

/**
 * A choice in the school, academy, major and class pickers: id, name and whether it is checked.
 * Each subclass writes its own parcel.
 */
public abstract class ChooseEntity implements Parcelable {
    public long id;
    public String name;
    public boolean isChecked;

    @Override
    public int describeContents() {
        return 0;
    }
}
