/*
 * One selectable notification target with an id, name and type, plus an isChecked flag for
 * selection state. It is parcelled field by field in a fixed order that the Parcel constructor
 * reads back.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息通知的目标(班级、系、年级等)
 */
public class NotificationTarget implements Parcelable {

    /**
     * id : 123
     * name : 测试
     * type : 0 (type=0:班级，type=1:系，type=2:年级)
     */
    public int id;
    public String name;
    public int type;

    public boolean isChecked;

    public NotificationTarget() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // The flag goes as one byte, true as 1 and false as 0. Reading treats any non-zero byte as
        // true, so the byte must stay last on both sides.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected NotificationTarget(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<NotificationTarget> CREATOR = new Creator<NotificationTarget>() {
        @Override
        public NotificationTarget createFromParcel(Parcel source) {
            return new NotificationTarget(source);
        }

        @Override
        public NotificationTarget[] newArray(int size) {
            return new NotificationTarget[size];
        }
    };
}
