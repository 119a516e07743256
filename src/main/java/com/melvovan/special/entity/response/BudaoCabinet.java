package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's sports cabinet: type 0 shows the cabinets of the school on the map (cup_list), 1 not
 * assigned, 2 rent time not yet reached, 3 initial; cup_info is the cabinet in use.
 */
public class BudaoCabinet implements Parcelable {
    public int type;
    public int is_cup_pwd;
    public int is_phone_bind;
    public List<Cabinet> cup_list;
    public StopUseCabinet cup_info;

    public BudaoCabinet() {
    }

    protected BudaoCabinet(Parcel in) {
        this.type = in.readInt();
        this.is_cup_pwd = in.readInt();
        this.is_phone_bind = in.readInt();
        this.cup_list = in.createTypedArrayList(Cabinet.CREATOR);
        this.cup_info = in.readParcelable(StopUseCabinet.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.is_cup_pwd);
        dest.writeInt(this.is_phone_bind);
        dest.writeTypedList(this.cup_list);
        dest.writeParcelable(this.cup_info, flags);
    }

    public static final Creator<BudaoCabinet> CREATOR = new Creator<BudaoCabinet>() {
        @Override
        public BudaoCabinet createFromParcel(Parcel source) {
            return new BudaoCabinet(source);
        }

        @Override
        public BudaoCabinet[] newArray(int size) {
            return new BudaoCabinet[size];
        }
    };
}
