/*
 * Parcelable pace rule for runs: a validity window, minimum log points and run count, a minimum
 * and maximum distance, a pace range and a display pace string; toString gives a readable dump of
 * it.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RunningRule implements Parcelable {
    public long start_time; //配速规则通用有效起始时间
    public long end_time;   //配速规则通用有效结束时间
    public int min_log_num; //标准日志点数
    public int min_num; // 通用配速规则标准趟数
    public float min_distance; // 用户最小跑步距离，单位千米
    public float max_distance; //用户最大
    public int min_pace, max_pace;//非合法范围内的配速 单位是毫秒
    public String pace_str; //标准配速


    public RunningRule() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in declaration order, and the Parcel constructor reads them back in
     * the same order and types, so add or move a field in both places at once.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.min_log_num);
        dest.writeInt(this.min_num);
        dest.writeFloat(this.min_distance);
        dest.writeFloat(this.max_distance);
        dest.writeInt(this.min_pace);
        dest.writeInt(this.max_pace);
        dest.writeString(this.pace_str);
    }

    /**
     * Rebuilds the rule from a Parcel written by writeToParcel; reading a float where an int was
     * written gives a wrong value rather than an error.
     */
    protected RunningRule(Parcel in) {
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.min_log_num = in.readInt();
        this.min_num = in.readInt();
        this.min_distance = in.readFloat();
        this.max_distance = in.readFloat();
        this.min_pace = in.readInt();
        this.max_pace = in.readInt();
        this.pace_str = in.readString();
    }

    public static final Parcelable.Creator<RunningRule> CREATOR = new Parcelable.Creator<RunningRule>() {
        @Override
        public RunningRule createFromParcel(Parcel source) {
            return new RunningRule(source);
        }

        @Override
        public RunningRule[] newArray(int size) {
            return new RunningRule[size];
        }
    };

    /**
     * Prints every field by name and quotes pace_str; a null pace_str prints as the text null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "RunningRule{" +
                "start_time=" + start_time +
                ", end_time=" + end_time +
                ", min_log_num=" + min_log_num +
                ", min_num=" + min_num +
                ", min_distance=" + min_distance +
                ", max_distance=" + max_distance +
                ", min_pace=" + min_pace +
                ", max_pace=" + max_pace +
                ", pace_str='" + pace_str + '\'' +
                '}';
    }
}
