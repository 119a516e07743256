/*
 * Holds a student's results for seven test items, bmi, vc, jump, sit_and_reach, pull_and_sit, fm
 * and run, each stored as four fields: a value string, a _score string, a _grade string and an int
 * _class. As a Parcelable, writeToParcel emits the 28 fields item by item in that value, score,
 * grade, class pattern. The Parcel constructor reads them back in the identical order so CREATOR
 * can rebuild a copy. A new item needs its four fields added at the same position in both methods.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TestQueryStudentSport implements Parcelable {
    /**
     * bmi : string,身高体重
     * bmi_score : string,
     * bmi_grade : string,
     * bmi_class : int,
     * vc : string,肺活量
     * vc_score : string,
     * vc_grade : string,
     * vc_class : int,
     * jump : string,立定跳远
     * jump_score : string,
     * jump_grade : string,
     * jump_class : int,
     * sit_and_reach : string,坐位体前屈
     * sit_and_reach_score : string,
     * sit_and_reach_grade : string,
     * sit_and_reach_class : int,
     * pull_and_sit : string, 仰卧起坐
     * pull_and_sit_score : string,
     * pull_and_sit_grade : string,
     * pull_and_sit_class : int,
     * fm : string,15米折返跑
     * fm_score : string,
     * fm_grade : string,
     * fm_class : int,
     * run : string, 1000或800米跑
     * run_score : string,
     * run_grade : string,
     * run_class : int,
     */

    public String bmi;
    public String bmi_score;
    public String bmi_grade;
    /**
     * _class is the one int in each group of four, so every group is three strings followed by one
     * int.
     */
    public int bmi_class;
    /**
     * The vc group starts here and follows the same four-field pattern as bmi.
     */
    public String vc;
    public String vc_score;
    public String vc_grade;
    public int vc_class;
    public String jump;
    public String jump_score;
    public String jump_grade;
    public int jump_class;
    /**
     * The sit_and_reach group has the same value, score, grade, class layout as the groups before
     * it.
     */
    public String sit_and_reach;
    public String sit_and_reach_score;
    public String sit_and_reach_grade;
    public int sit_and_reach_class;
    public String pull_and_sit;
    public String pull_and_sit_score;
    public String pull_and_sit_grade;
    public int pull_and_sit_class;
    public String fm;
    public String fm_score;
    public String fm_grade;
    public int fm_class;
    /**
     * The run group comes last in the fields and in the parcel order.
     */
    public String run;
    public String run_score;
    public String run_grade;
    public int run_class;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the groups in declaration order; each _class must use writeInt, since writing it as a
     * string would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bmi);
        dest.writeString(this.bmi_score);
        dest.writeString(this.bmi_grade);
        // bmi_class ends the first group, so the vc values start right after it.
        dest.writeInt(this.bmi_class);
        dest.writeString(this.vc);
        dest.writeString(this.vc_score);
        dest.writeString(this.vc_grade);
        dest.writeInt(this.vc_class);
        dest.writeString(this.jump);
        dest.writeString(this.jump_score);
        dest.writeString(this.jump_grade);
        dest.writeInt(this.jump_class);
        dest.writeString(this.sit_and_reach);
        dest.writeString(this.sit_and_reach_score);
        dest.writeString(this.sit_and_reach_grade);
        dest.writeInt(this.sit_and_reach_class);
        dest.writeString(this.pull_and_sit);
        dest.writeString(this.pull_and_sit_score);
        dest.writeString(this.pull_and_sit_grade);
        dest.writeInt(this.pull_and_sit_class);
        dest.writeString(this.fm);
        dest.writeString(this.fm_score);
        dest.writeString(this.fm_grade);
        dest.writeInt(this.fm_class);
        dest.writeString(this.run);
        dest.writeString(this.run_score);
        dest.writeString(this.run_grade);
        // run_class is the last value written for this object.
        dest.writeInt(this.run_class);
    }

    /**
     * Leaves the 21 strings null and the seven int fields 0.
     */
    public TestQueryStudentSport() {
    }

    /**
     * Reads the 28 values in exactly the order writeToParcel wrote them, three readString calls
     * then one readInt for each group.
     */
    protected TestQueryStudentSport(Parcel in) {
        this.bmi = in.readString();
        this.bmi_score = in.readString();
        this.bmi_grade = in.readString();
        // This readInt must line up with the bmi_class writeInt; a readString here would misread
        // every field after it.
        this.bmi_class = in.readInt();
        this.vc = in.readString();
        this.vc_score = in.readString();
        this.vc_grade = in.readString();
        this.vc_class = in.readInt();
        this.jump = in.readString();
        this.jump_score = in.readString();
        this.jump_grade = in.readString();
        this.jump_class = in.readInt();
        this.sit_and_reach = in.readString();
        this.sit_and_reach_score = in.readString();
        this.sit_and_reach_grade = in.readString();
        this.sit_and_reach_class = in.readInt();
        this.pull_and_sit = in.readString();
        this.pull_and_sit_score = in.readString();
        this.pull_and_sit_grade = in.readString();
        this.pull_and_sit_class = in.readInt();
        this.fm = in.readString();
        this.fm_score = in.readString();
        this.fm_grade = in.readString();
        this.fm_class = in.readInt();
        this.run = in.readString();
        this.run_score = in.readString();
        this.run_grade = in.readString();
        // Completes the last group; the Parcel's read position then sits past this object's data.
        this.run_class = in.readInt();
    }

    /**
     * Android looks up this field by name to create instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<TestQueryStudentSport> CREATOR = new Parcelable.Creator<TestQueryStudentSport>() {
        @Override
        public TestQueryStudentSport createFromParcel(Parcel source) {
            return new TestQueryStudentSport(source);
        }

        @Override
        public TestQueryStudentSport[] newArray(int size) {
            return new TestQueryStudentSport[size];
        }
    };
}
