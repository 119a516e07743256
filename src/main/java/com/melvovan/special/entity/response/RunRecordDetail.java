/*
 * Holds the detail of one run record: timing, distance, rewards, the server and client point
 * lists, calorie and step data, complaint state and prizes. It passes between components through
 * Parcel. writeToParcel and the Parcel constructor walk the fields in one shared order, which
 * differs from the declaration order. Nested StepInfo, ComplainReason, Reward and LogPoint values
 * are written and rebuilt through their own Parcelable code.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RunRecordDetail implements Parcelable {

    public long uid;
    public long id;
    public long game_id;
    public int time;
    public float distance;
    public int exp;
    public int points;
    public int extra_money;
    public int log_num;
    public String file;
    public String run_zone_name;
    public String record_failed_reason;
    public int record_status;
    public long start_time;
    public ArrayList<LogPoint> point_list_system;    //服务器位移点
    public ArrayList<LogPoint> point_list;     //客户端计算位移点
    public int type;
    public String calDesc;         //卡路里desc
    public String calUrl;    //卡路里url
    public String calNum;  //卡路里数据
    public int showType;            //卡路里显示类型
    public int step_num;        //步数
    public StepInfo step_info;       //步数详情
    public ArrayList<ComplainReason> complain_reason;
    public int complain_check_status;
    public ArrayList<Reward> prize_list;
    public String record_img;      //记录详情底图

    public RunRecordDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeLong(this.id);
        dest.writeLong(this.game_id);
        dest.writeInt(this.time);
        dest.writeFloat(this.distance);
        dest.writeInt(this.exp);
        dest.writeInt(this.points);
        dest.writeInt(this.extra_money);
        dest.writeInt(this.log_num);
        dest.writeString(this.file);
        dest.writeString(this.run_zone_name);
        dest.writeString(this.record_failed_reason);
        dest.writeInt(this.record_status);
        dest.writeLong(this.start_time);
        // point_list is written before point_list_system, the reverse of their declaration order.
        // The constructor reads them in this same order, so changing only one side would put
        // server points into the client list and client points into the server list.
        dest.writeTypedList(this.point_list);
        dest.writeTypedList(this.point_list_system);
        dest.writeInt(this.type);
        dest.writeString(this.calDesc);
        dest.writeString(this.calUrl);
        dest.writeString(this.calNum);
        dest.writeInt(this.showType);
        dest.writeInt(this.step_num);
        // writeParcelable also records the class of step_info and accepts null, which reads back
        // as null. To rebuild the object, the reader needs a class loader that can find StepInfo,
        // so readParcelable below passes StepInfo's own loader.
        dest.writeParcelable(this.step_info, flags);
        dest.writeTypedList(this.complain_reason);
        dest.writeInt(this.complain_check_status);
        // A null prize_list or complain_reason is written as -1 and read back as null, so callers
        // still need a null check after unparcelling.
        dest.writeTypedList(prize_list);
        dest.writeString(this.record_img);
    }

    /**
     * Reads every field in the exact order writeToParcel wrote it. A single mismatch would
     * misalign every later read, so values would land in the wrong fields.
     */
    protected RunRecordDetail(Parcel in) {
        this.uid = in.readLong();
        this.id = in.readLong();
        this.game_id = in.readLong();
        this.time = in.readInt();
        this.distance = in.readFloat();
        this.exp = in.readInt();
        this.points = in.readInt();
        this.extra_money = in.readInt();
        this.log_num = in.readInt();
        this.file = in.readString();
        this.run_zone_name = in.readString();
        this.record_failed_reason = in.readString();
        this.record_status = in.readInt();
        this.start_time = in.readLong();
        this.point_list = in.createTypedArrayList(LogPoint.CREATOR);
        this.point_list_system = in.createTypedArrayList(LogPoint.CREATOR);
        this.type = in.readInt();
        this.calDesc = in.readString();
        this.calUrl = in.readString();
        this.calNum = in.readString();
        this.showType = in.readInt();
        this.step_num = in.readInt();
        this.step_info = in.readParcelable(StepInfo.class.getClassLoader());
        this.complain_reason = in.createTypedArrayList(ComplainReason.CREATOR);
        this.complain_check_status = in.readInt();
        this.prize_list = in.createTypedArrayList(Reward.CREATOR);
        this.record_img = in.readString();
    }

    public static final Parcelable.Creator<RunRecordDetail> CREATOR = new Parcelable.Creator<RunRecordDetail>() {
        @Override
        public RunRecordDetail createFromParcel(Parcel source) {
            return new RunRecordDetail(source);
        }

        @Override
        public RunRecordDetail[] newArray(int size) {
            return new RunRecordDetail[size];
        }
    };
}
