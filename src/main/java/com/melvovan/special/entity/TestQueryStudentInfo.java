/*
 * Carries one student's test report: number, name, total score and grade, report type,
 * description, status, an int report_class and tips. It passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the nine fields in the same order, and
 * CREATOR uses that constructor to rebuild instances.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TestQueryStudentInfo implements Parcelable {
    /**
     * student_num : 22
     * student_name : 张三
     * total_score : 100
     * total_grade : 80
     * report_type : 经常锻炼学校
     * report_desc : 良好
     * report_status : 未发布 string
     * report_class :  int
     * tips : 这里是描述---
     */

    public String student_num;
    public String student_name;
    public String total_score;
    public String total_grade;
    public String report_type;
    public String report_desc;
    public String report_status;
    /**
     * The only int field, so it is written and read with writeInt and readInt between
     * report_status and tips; changing its type means changing both methods.
     */
    public int report_class;
    public String tips;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eight writeString calls and one writeInt in declaration order; the Parcel constructor
     * depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.student_num);
        dest.writeString(this.student_name);
        dest.writeString(this.total_score);
        dest.writeString(this.total_grade);
        dest.writeString(this.report_type);
        dest.writeString(this.report_desc);
        dest.writeString(this.report_status);
        dest.writeInt(this.report_class);
        dest.writeString(this.tips);
    }

    /**
     * Leaves the eight strings null and report_class 0.
     */
    public TestQueryStudentInfo() {
    }

    /**
     * Reads the same nine values in the same order; a read out of order shifts every later field.
     */
    protected TestQueryStudentInfo(Parcel in) {
        this.student_num = in.readString();
        this.student_name = in.readString();
        this.total_score = in.readString();
        this.total_grade = in.readString();
        this.report_type = in.readString();
        this.report_desc = in.readString();
        this.report_status = in.readString();
        this.report_class = in.readInt();
        this.tips = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild TestQueryStudentInfo objects and typed
     * arrays.
     */
    public static final Parcelable.Creator<TestQueryStudentInfo> CREATOR = new Parcelable.Creator<TestQueryStudentInfo>() {
        @Override
        public TestQueryStudentInfo createFromParcel(Parcel source) {
            return new TestQueryStudentInfo(source);
        }

        @Override
        public TestQueryStudentInfo[] newArray(int size) {
            return new TestQueryStudentInfo[size];
        }
    };
}
