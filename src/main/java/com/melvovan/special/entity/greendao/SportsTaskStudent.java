/*
 * Holds one student's entry in a sports task: ids, name and number, rank, a grade time string, a
 * numeric result, round number and status, plus two boolean flags. compareTo orders entries by
 * result alone. Parcel transfer writes and reads all thirteen fields in one fixed order.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsTaskStudent implements Parcelable, Comparable<SportsTaskStudent> {


  public Long id;
  public long uid;
  public long teacherId;
  public int taskId;
  public String name;
  public String student_num;
  public int rank;
  public String gradeTime;
  public long result;
  /**
   * 轮次
   */
  public int roundNum = 1;
  /**
   * 考核状态
   */
  public int status;
  /**
   * The 11-argument constructor does not take isChecked or isShowDivider, so they start false
   * there, but both are written to and read from the Parcel.
   */
  public boolean isChecked = false;
  public boolean isShowDivider = false;

    /**
     * Orders by result, ascending. With results 85 and 90, the 85 entry gets -1 and the 90 entry
     * gets 1. Two different students with the same result compare as 0. A null argument returns
     * -1, so this object counts as smaller than null.
     */
    @Override
    public int compareTo(SportsTaskStudent another) {
        // 按成绩比较，null 排在前面
        if (another==null)
                return -1;

        if (result>another.result)
            return 1;

        if (result==another.result)
            return 0;

        return -1;
    }


  /**
   * This path keeps roundNum at its default of 1. The full constructor overwrites it with its
   * argument, even when that argument is 0.
   */
  public SportsTaskStudent() {
  }

  public SportsTaskStudent(Long id, long uid, long teacherId, int taskId, String name, String student_num, int rank, String gradeTime, long result, int roundNum, int status) {
    this.id = id;
    this.uid = uid;
    this.teacherId = teacherId;
    this.taskId = taskId;
    this.name = name;
    this.student_num = student_num;
    this.rank = rank;
    this.gradeTime = gradeTime;
    this.result = result;
    this.roundNum = roundNum;
    this.status = status;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public long getUid() {
    return this.uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public long getTeacherId() {
    return this.teacherId;
  }

  public void setTeacherId(long teacherId) {
    this.teacherId = teacherId;
  }

  public int getTaskId() {
    return this.taskId;
  }

  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStudent_num() {
    return this.student_num;
  }

  public void setStudent_num(String student_num) {
    this.student_num = student_num;
  }

  public int getRank() {
    return this.rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public String getGradeTime() {
    return this.gradeTime;
  }

  public void setGradeTime(String gradeTime) {
    this.gradeTime = gradeTime;
  }

  public long getResult() {
    return this.result;
  }

  public void setResult(long result) {
    this.result = result;
  }

  public int getRoundNum() {
    return this.roundNum;
  }

  public void setRoundNum(int roundNum) {
    this.roundNum = roundNum;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue keeps a null id. The other fields use typed writes whose order and widths the
    // Parcel constructor mirrors, and each flag takes one byte.
    dest.writeValue(this.id);
    dest.writeLong(this.uid);
    dest.writeLong(this.teacherId);
    dest.writeInt(this.taskId);
    dest.writeString(this.name);
    dest.writeString(this.student_num);
    dest.writeInt(this.rank);
    dest.writeString(this.gradeTime);
    dest.writeLong(this.result);
    dest.writeInt(this.roundNum);
    dest.writeInt(this.status);
    dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isShowDivider ? (byte) 1 : (byte) 0);
  }

  protected SportsTaskStudent(Parcel in) {
    this.id = (Long) in.readValue(Long.class.getClassLoader());
    this.uid = in.readLong();
    this.teacherId = in.readLong();
    this.taskId = in.readInt();
    this.name = in.readString();
    this.student_num = in.readString();
    this.rank = in.readInt();
    this.gradeTime = in.readString();
    this.result = in.readLong();
    this.roundNum = in.readInt();
    this.status = in.readInt();
    // Any non-zero byte reads back as true.
    this.isChecked = in.readByte() != 0;
    this.isShowDivider = in.readByte() != 0;
  }

  /**
   * Lets Android rebuild instances through the protected Parcel constructor.
   */
  public static final Creator<SportsTaskStudent> CREATOR = new Creator<SportsTaskStudent>() {
    @Override
    public SportsTaskStudent createFromParcel(Parcel source) {
      return new SportsTaskStudent(source);
    }

    @Override
    public SportsTaskStudent[] newArray(int size) {
      return new SportsTaskStudent[size];
    }
  };
}
