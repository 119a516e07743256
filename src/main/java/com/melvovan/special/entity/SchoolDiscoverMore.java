/*
 * Parcelable group of modules under one category, with the category id and name, sent through a
 * Parcel as id, then name, then list.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.response.ModuleListBean;

import java.util.List;

public class SchoolDiscoverMore implements Parcelable {
    public int module_category_id;
    public String module_category_name;
    public List<ModuleListBean> module_list;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.module_category_id);
        dest.writeString(this.module_category_name);
        // writeTypedList sends a null list as a marker that reads back as null, and each
        // ModuleListBean is rebuilt by its CREATOR; keep this order in step with the Parcel
        // constructor.
        dest.writeTypedList(this.module_list);
    }

    public SchoolDiscoverMore() {
    }

    protected SchoolDiscoverMore(Parcel in) {
        this.module_category_id = in.readInt();
        this.module_category_name = in.readString();
        this.module_list = in.createTypedArrayList(ModuleListBean.CREATOR);
    }

    public static final Parcelable.Creator<SchoolDiscoverMore> CREATOR = new Parcelable.Creator<SchoolDiscoverMore>() {
        @Override
        public SchoolDiscoverMore createFromParcel(Parcel source) {
            return new SchoolDiscoverMore(source);
        }

        @Override
        public SchoolDiscoverMore[] newArray(int size) {
            return new SchoolDiscoverMore[size];
        }
    };
}
