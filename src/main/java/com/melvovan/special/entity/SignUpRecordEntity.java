/*
 * One sign-in record, usable as a row in a multi-type list and passable through a Parcel.
 * getItemType returns role_type, so the list adapter picks the row type from role_type rather than
 * from status. canEdit starts out false and is carried through the Parcel as a byte.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SignUpRecordEntity implements Parcelable, MultiItemEntity {
    public String signin_id;   //	签到id
    public long signin_start_time;    //	签到开始时间
    public String course_id; //	课程id
    public int signin_normal_time;    //	签到持续时间
    public String signin_location;    //	签到位置
    public long student_signin_time; //	实际签到时间
    public int signin_range; //	签到范围
    public float signin_latitude;    //	签到纬度
    public float signin_longitude;  //	签到经度
    public int status;//状态 0:没有正常签到  1:当前应该签到的课程 可签到  2 正常签到且即将到来的课程 3签到补登已经处理过的数据
    public int issign; //状态: 0 教师  1 学生 3:签到作弊
    public int role_type;
    public boolean canEdit;//默认不显示补登按钮

    public SignUpRecordEntity(){
        canEdit = false;
    }

    /**
     * Reads fields in the order writeToParcel wrote them, which is not declaration order, since
     * course_id comes before signin_start_time; any change to one method must be made to the
     * other.
     */
    protected SignUpRecordEntity(Parcel in) {
        canEdit = false;
        this.signin_id = in.readString();
        this.course_id = in.readString();
        this.signin_start_time = in.readLong();
        this.signin_normal_time = in.readInt();
        this.signin_location = in.readString();
        this.student_signin_time = in.readLong();
        this.signin_range = in.readInt();
        this.status = in.readInt();
        this.role_type = in.readInt();
        this.signin_latitude = in.readFloat();
        this.signin_longitude = in.readFloat();
        this.issign = in.readInt();
        this.canEdit = in.readByte() != 0;
    }

    /**
     * The adapter view type is role_type, so rows are told apart by role and not by status or
     * issign.
     */
    @Override
    public int getItemType() {
        return role_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signin_id);
        dest.writeString(this.course_id);
        dest.writeLong(this.signin_start_time);
        dest.writeInt(this.signin_normal_time);
        dest.writeString(this.signin_location);
        dest.writeLong(this.student_signin_time);
        dest.writeInt(this.signin_range);
        dest.writeInt(this.status);
        dest.writeInt(this.role_type);
        dest.writeFloat(this.signin_latitude);
        dest.writeFloat(this.signin_longitude);
        dest.writeInt(this.issign);
        // canEdit is written as 1 or 0 because the reader turns any nonzero byte back into true.
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SignUpRecordEntity> CREATOR = new Parcelable.Creator<SignUpRecordEntity>() {
        @Override
        public SignUpRecordEntity createFromParcel(Parcel source) {
            return new SignUpRecordEntity(source);
        }

        @Override
        public SignUpRecordEntity[] newArray(int size) {
            return new SignUpRecordEntity[size];
        }
    };
}
