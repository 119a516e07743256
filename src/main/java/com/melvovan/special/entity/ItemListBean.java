/*
 * One scored item with a type code, a name, maximum and achieved scores as strings, and a display
 * colour as an int. It is Parcelable, writing and reading the five fields in the same order.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:
 */

public class ItemListBean implements Parcelable {
    public int type;          //  项目类型（1：文本，2：数字，3：双数字，4：时间，单位秒，5：距离，单位米，6：时间，单位分秒毫秒，7：自定义选项）
    public String item_name;    //  项目名称
    public String item_score;  //  项目最高分数
    public String item_grade;  //  该项目的分数
    /**
     * Stored as a plain int, so any colour value passes through a Parcel unchanged.
     */
    public int item_color;  //项目名称应该显示的颜色

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.item_name);
        dest.writeString(this.item_score);
        dest.writeString(this.item_grade);
        dest.writeInt(this.item_color);
    }

    public ItemListBean() {
    }

    protected ItemListBean(Parcel in) {
        this.type = in.readInt();
        this.item_name = in.readString();
        this.item_score = in.readString();
        this.item_grade = in.readString();
        this.item_color = in.readInt();
    }

    /**
     * Creator resolves to Parcelable.Creator through the implemented interface and rebuilds items
     * through the protected Parcel constructor.
     */
    public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
        @Override
        public ItemListBean createFromParcel(Parcel source) {
            return new ItemListBean(source);
        }

        @Override
        public ItemListBean[] newArray(int size) {
            return new ItemListBean[size];
        }
    };
}
