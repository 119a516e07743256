/*
 * Holds one entry of a teacher's sports task list, the element type of TeacherSportsTaskList's
 * task_list, and is Parcelable so it can be handed between Android components. writeToParcel and
 * the Parcel constructor move all nine fields in one fixed order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherSportsTask implements Parcelable {

    /**
     * uid : 1
     * name : 你好
     * date : 2017-10-11 08:31:44
     * status : 1
     * subjectId : 1
     * totalNum : 20
     * enrollNum : 20
     * testNum : 20
     */

    public long uid;
    public String name;
    public String date;
    public int status;
    public int subjectId;
    public int totalNum;
    public int enrollNum;
    public int testNum;
    /**
     * This field is not in the sample payload above; it is parceled last, after testNum.
     */
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order uid, name, date, status, subjectId, totalNum, enrollNum, testNum, id
        // must match the reads in the Parcel constructor exactly, or every later value is read
        // from the wrong slot.
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.date);
        dest.writeInt(this.status);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.enrollNum);
        dest.writeInt(this.testNum);
        dest.writeInt(this.id);
    }

    public TeacherSportsTask() {
    }

    protected TeacherSportsTask(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.date = in.readString();
        this.status = in.readInt();
        this.subjectId = in.readInt();
        this.totalNum = in.readInt();
        this.enrollNum = in.readInt();
        this.testNum = in.readInt();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<TeacherSportsTask> CREATOR = new Parcelable.Creator<TeacherSportsTask>() {
        @Override
        public TeacherSportsTask createFromParcel(Parcel source) {
            return new TeacherSportsTask(source);
        }

        @Override
        public TeacherSportsTask[] newArray(int size) {
            return new TeacherSportsTask[size];
        }
    };
}
