/*
 * Carries a user's identity verification record (school, major, academy, class, grade and auth
 * status) and moves it between Android components as a Parcel. Gson fills it from JSON, with the
 * class key mapped to classes. writeToParcel and the Parcel constructor then copy the same fields
 * in the same order. The last field is gradeList, whose GradeYear elements go through
 * writeList/readList.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IdentifyStatus implements Parcelable {


    /**
     * id : 19
     * uid : 14
     * student_num : null
     * name : null
     * sex : null
     * avatar : null
     * school_id : 8
     * major_id : 0
     * academy_id : 0
     * class_id : 0
     * status : 0                          终审结果 0: 初审通过
     * school :
     * major : null
     * academy : null
     * class : null
     * status_info : 系统初审已提交，请耐心等待审核
     * auth_type : 1
     * auth_photo :
     * auth_tips : []
     * role : null
     * auth_password :
     */

    public long id;
    public long uid;
    public String student_num;
    public String name;
    public String sex;
    public String avatar;
    public long school_id;
    public long major_id;
    public long academy_id;
    public long class_id;
    public int status;//0: 初审通过， 1初审通过， 2初审不通过
    public String school;
    public String major;
    public String academy;
    @SerializedName("class")
    public String classes;
    public String status_info;
    public int auth_type;//1 : qq群 2 网易mooc
    public String auth_photo;
    public ArrayList<String> auth_tips;
    /**
     * role is an int here, but the sample shows null; Gson leaves a primitive field at its default
     * 0 when the JSON value is null.
     */
    public int role;//6 没有绑定， 7 学生， 8老师， 9普通管理员
    public String auth_password;
    public int modify_num_left;//修改身份信息的剩余次数
    public int grade_id;
    public String grade;
    /**
     * Holds GradeYear objects. Unlike the String list above, it is parcelled with
     * writeList/readList, which tag each element with its type.
     */
    public ArrayList<GradeYear> gradeList;

    /**
     * Leaves every field at its Java default until the object is filled.
     */
    public IdentifyStatus() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.student_num);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.avatar);
        dest.writeLong(this.school_id);
        dest.writeLong(this.major_id);
        dest.writeLong(this.academy_id);
        dest.writeLong(this.class_id);
        dest.writeInt(this.status);
        dest.writeString(this.school);
        dest.writeString(this.major);
        dest.writeString(this.academy);
        dest.writeString(this.classes);
        dest.writeString(this.status_info);
        dest.writeInt(this.auth_type);
        dest.writeString(this.auth_photo);
        dest.writeStringList(this.auth_tips);
        dest.writeInt(this.role);
        dest.writeString(this.auth_password);
        dest.writeInt(this.modify_num_left);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade);
        // writeList writes the size and, for each GradeYear, its class name and contents, so the
        // reader needs a class loader that can see GradeYear.
        dest.writeList(this.gradeList);
    }

    protected IdentifyStatus(Parcel in) {
        this.id = in.readLong();
        this.uid = in.readLong();
        this.student_num = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.avatar = in.readString();
        this.school_id = in.readLong();
        this.major_id = in.readLong();
        this.academy_id = in.readLong();
        this.class_id = in.readLong();
        this.status = in.readInt();
        this.school = in.readString();
        this.major = in.readString();
        this.academy = in.readString();
        this.classes = in.readString();
        this.status_info = in.readString();
        this.auth_type = in.readInt();
        this.auth_photo = in.readString();
        this.auth_tips = in.createStringArrayList();
        this.role = in.readInt();
        this.auth_password = in.readString();
        this.modify_num_left = in.readInt();
        this.grade_id = in.readInt();
        this.grade = in.readString();
        // readList appends into an existing list rather than creating one, so gradeList is
        // allocated first. As a result, a list written as null still reads back as an empty list.
        this.gradeList = new ArrayList<>();
        in.readList(this.gradeList, GradeYear.class.getClassLoader());
    }

    public static final Parcelable.Creator<IdentifyStatus> CREATOR = new Parcelable.Creator<IdentifyStatus>() {
        @Override
        public IdentifyStatus createFromParcel(Parcel source) {
            return new IdentifyStatus(source);
        }

        @Override
        public IdentifyStatus[] newArray(int size) {
            return new IdentifyStatus[size];
        }
    };
}
