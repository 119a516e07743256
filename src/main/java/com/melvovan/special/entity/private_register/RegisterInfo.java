/*
 * Holds one draft registration (role, uid, name, sex, student number, academy and grade) and
 * carries it between Android components as a Parcelable. id is a boxed Long so it can be null. For
 * that reason it goes through writeValue and readValue, which write a type tag and accept null,
 * while the other eight fields use typed calls. Reading must follow the write order exactly, from
 * id to grade.
 */
package com.melvovan.special.entity.private_register;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A registration form kept as a draft, one per role, so that it can be filled in later.
 * GreenDaoManager stores it in REGISTER_INFO; the column order is the field order.
 */
public class RegisterInfo implements Parcelable {
    public Long id;
    public int role;
    public long uid;
    public String name;
    public String sex;
    public String student_num;
    public long academy_id;
    public String academy_name;
    public String grade;

    public RegisterInfo() {
    }

    protected RegisterInfo(Parcel in) {
        // readValue returns Object; the cast holds because writeToParcel stored either a Long or
        // null here.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.role = in.readInt();
        this.uid = in.readLong();
        this.name = in.readString();
        this.sex = in.readString();
        this.student_num = in.readString();
        this.academy_id = in.readLong();
        this.academy_name = in.readString();
        this.grade = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.role);
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.student_num);
        dest.writeLong(this.academy_id);
        dest.writeString(this.academy_name);
        dest.writeString(this.grade);
    }

    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel source) {
            return new RegisterInfo(source);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };
}
