/*
 * Describes one person on a course or sign-in roster, with identity, school placement, score, exam
 * status and two lists of CustomInfo entries. It serves both a multi-type list, where type selects
 * the row layout, and Parcel transfer between components. writeToParcel and the Parcel constructor
 * must keep the same field order, and the two lists travel as generic lists whose elements carry
 * their own class names.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 课程上课时成员名单实体类，包括老师 + 学生
 */

public class CourseOrSignMemberEntity implements Parcelable , MultiItemEntity {

    /**
     * status : 0
     * type : 0
     * student_id : 78
     */

    public String    avatar;
    public String    name;
    public int    status;
    public int    type;
    public long    uid;
    public String    student_num;
    public String    student_id;
    public String    avademy_name;
    public String    major_name;
    public String    class_name;
    public String    total_score;
    public int         exam_status;  //考试状态，0表示未考试，1表示考试中，2表示考试完成

    public List<CustomInfo>   custom_info;
    public List<CustomInfo> system_info;

    /**
     * Returns type unchanged, so type 0 picks the layout registered for view type 0.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public CourseOrSignMemberEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeLong(this.uid);
        dest.writeString(this.student_num);
        dest.writeString(this.student_id);
        dest.writeString(this.avademy_name);
        dest.writeString(this.major_name);
        dest.writeString(this.class_name);
        dest.writeString(this.total_score);
        dest.writeInt(this.exam_status);
        // writeList records each CustomInfo through writeValue along with its class name, so
        // reading needs a class loader that can find CustomInfo.
        dest.writeList(this.custom_info);
        dest.writeList(this.system_info);
    }

    protected CourseOrSignMemberEntity(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.uid = in.readLong();
        this.student_num = in.readString();
        this.student_id = in.readString();
        this.avademy_name = in.readString();
        this.major_name = in.readString();
        this.class_name = in.readString();
        this.total_score = in.readString();
        this.exam_status = in.readInt();
        // Each list is created before readList fills it, so a list written as null comes back
        // empty rather than null.
        this.custom_info = new ArrayList<CustomInfo>();
        in.readList(this.custom_info, CustomInfo.class.getClassLoader());
        this.system_info = new ArrayList<CustomInfo>();
        in.readList(this.system_info, CustomInfo.class.getClassLoader());
    }

    /**
     * Platform entry point that rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CourseOrSignMemberEntity> CREATOR = new Parcelable.Creator<CourseOrSignMemberEntity>() {
        @Override
        public CourseOrSignMemberEntity createFromParcel(Parcel source) {
            return new CourseOrSignMemberEntity(source);
        }

        @Override
        public CourseOrSignMemberEntity[] newArray(int size) {
            return new CourseOrSignMemberEntity[size];
        }
    };
}
