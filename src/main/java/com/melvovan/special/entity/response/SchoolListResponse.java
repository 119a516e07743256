/*
 * Holds a school list response: nearby or searched schools, a full school list with its timestamp,
 * and authentication sections. Only NearBySchool can travel through Parcel; it writes its five
 * fields, including the isChecked flag, and reads them back in the same order. SchoolInfo treats
 * two entries as equal when their ids match.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SchoolListResponse {
    public List<NearBySchool> list;
    public AllSchoolInfo all_school_list;

    public List<AuthInfo> auth_info; // 认证信息

    // 附近学校实体类 或者 从学校列表中搜出来的学校
    public static class NearBySchool implements Parcelable {
        public long school_id;
        public String school_name;
        public String status;
        public String a; // 学校地址，字段名即返回数据的键名
        /**
         * Parcelled as one byte, 1 for true and 0 for false, so a selection survives being passed
         * between components.
         */
        public boolean isChecked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.school_id);
            dest.writeString(this.school_name);
            dest.writeString(this.status);
            dest.writeString(this.a);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        public NearBySchool() {
        }

        protected NearBySchool(Parcel in) {
            this.school_id = in.readLong();
            this.school_name = in.readString();
            this.status = in.readString();
            this.a = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<NearBySchool> CREATOR = new Parcelable.Creator<NearBySchool>() {
            @Override
            public NearBySchool createFromParcel(Parcel source) {
                return new NearBySchool(source);
            }

            @Override
            public NearBySchool[] newArray(int size) {
                return new NearBySchool[size];
            }
        };

        /**
         * Prints only school_name; the id, status, address and isChecked flag are left out.
         */
        @Override
        public String toString() {
            return "NearBySchool{" +
                    "school_name='" + school_name + '\'' +
                    '}';
        }
    }

    // 全学校列表
    public static class AllSchoolInfo {
        public long timestamp;
        public List<SchoolInfo> list;

        // 字段名即返回数据中的短键名
        public static class SchoolInfo {
            public long i; // 学校id
            public String n; // 学校名称
            public String a; // 学校地区
            public String status;

            /**
             * Equality uses the id i alone, so the same school with a different name or status
             * still matches, for example in contains or a HashSet. hashCode folds the long's high
             * and low 32 bits so that it agrees with this equality.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                SchoolInfo that = (SchoolInfo) o;

                return i == that.i;
            }

            @Override
            public int hashCode() {
                return (int) (i ^ (i >>> 32));
            }
        }
    }

    public static class AuthInfo {
        public String a; //认证版块名称，如 学籍信息认证、家长认证责任人、联系方式认证
        public String auth_photo; //版块示例图
        public ArrayList<String> auth_tips; //注意事项列表
        public int auth_type; //认证版块对应id，提交认证提交参数auth_type,即为该id
        public String auth_password; //口令
    }

}
