/*
 * Holds one run record as kept on the device, with timing, distance, upload state, file paths and
 * step data, and moves it between components through Parcel. Both public constructors start with
 * type 1, record_status -1 and isUpload 1. The full constructor then replaces type and
 * record_status with its arguments but leaves isUpload at 1. writeToParcel and the Parcel
 * constructor cover all 26 fields in one shared order, including the two booleans declared after
 * the accessors.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunRecordEntity implements Parcelable {

    public long id; //本地数据id
    public long game_id;      //该跑步type游戏的id
    public int type;            //跑步类型
    public long start_time;      //跑步开始时间10位时间戳
    public long end_time;        //跑步结束时间10位时间戳
    public int time_type;          //跑步分类
    public float distance;  //服装跑步距离
    public String original_distance;  //原始距离
    public String title;
    public String cover;
    public String tag;
    public int record_status;     //跑步记录上传服务器状态
    public int isUpload;
    public String fileName;

    public long uid;

    public long schoolId;
    public String sensor_path;        //步数轨迹
    public long termId;
    public long usedTime; //记录所使用时间，单位秒
    public String logPoints;
    public int step_num;        //步数

    public String perStep;        //每一步步数以 split分割
    public String path;             //轨迹文件路径
    public String record_str;

    /**
     * Accessors exist only for id through record_status, plus uid. Every other field, such as
     * schoolId, path or isUpload, is reached directly through its public field.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getOriginal_distance() {
        return original_distance;
    }

    public void setOriginal_distance(String original_distance) {
        this.original_distance = original_distance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRecord_status() {
        return record_status;
    }

    public void setRecord_status(int record_status) {
        this.record_status = record_status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Although declared after the accessors, this field is still parcelled: it travels as one byte
     * between step_num and perStep.
     */
    public boolean isLastLocalRecord;

    public boolean is_running_area_valid; //本地跑步记录获得跑区的位置是否有效

    /**
     * A fresh record reads type 1, record_status -1 and isUpload 1 instead of Java's zero
     * defaults. Every other field stays 0, false or null.
     */
    public RunRecordEntity() {
        type = 1;
        record_status = -1;
        isUpload = 1;
    }

    /**
     * Fills the thirteen listed fields. The first two assignments are overwritten by the type and
     * record_status arguments, so only isUpload keeps its default. For example, passing type 2 and
     * record_status 3 ends with type 2, record_status 3 and isUpload 1. Unlisted fields such as
     * schoolId or path stay at 0 or null.
     */
    public RunRecordEntity(long id, long game_id, int type, long start_time, long end_time, int time_type, float distance, String original_distance, String title, String cover, String tag, int record_status, long uid) {
        this.type = 1;
        this.record_status = -1;
        isUpload = 1;
        this.id = id;
        this.game_id = game_id;
        this.type = type;
        this.start_time = start_time;
        this.end_time = end_time;
        this.time_type = time_type;
        this.distance = distance;
        this.original_distance = original_distance;
        this.title = title;
        this.cover = cover;
        this.tag = tag;
        this.record_status = record_status;
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads the same types in the
        // same sequence. Adding, removing or moving a field must change both methods together.
        dest.writeLong(this.id);
        dest.writeLong(this.game_id);
        dest.writeInt(this.type);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.time_type);
        dest.writeFloat(this.distance);
        dest.writeString(this.original_distance);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.tag);
        dest.writeInt(this.record_status);
        dest.writeInt(this.isUpload);
        dest.writeLong(this.schoolId);
        dest.writeString(this.fileName);
        dest.writeString(this.sensor_path);
        dest.writeLong(this.termId);
        dest.writeLong(this.usedTime);
        dest.writeString(this.logPoints);
        dest.writeLong(this.uid);
        dest.writeInt(this.step_num);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isLastLocalRecord ? (byte) 1 : (byte) 0);
        dest.writeString(this.perStep);
        dest.writeByte(this.is_running_area_valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.path);
        dest.writeString(this.record_str);
    }

    /**
     * Unlike the other constructors, this one sets no defaults of its own. type, record_status and
     * isUpload take whatever was written, including 0.
     */
    protected RunRecordEntity(Parcel in) {
        this.id = in.readLong();
        this.game_id = in.readLong();
        this.type = in.readInt();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.time_type = in.readInt();
        this.distance = in.readFloat();
        this.original_distance = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.tag = in.readString();
        this.record_status = in.readInt();
        this.isUpload = in.readInt();
        this.schoolId = in.readLong();
        this.fileName = in.readString();
        this.sensor_path = in.readString();
        this.termId = in.readLong();
        this.usedTime = in.readLong();
        this.logPoints = in.readString();
        this.uid = in.readLong();
        this.step_num = in.readInt();
        this.isLastLocalRecord = in.readByte() != 0;
        this.perStep = in.readString();
        this.is_running_area_valid = in.readByte() != 0;
        this.path = in.readString();
        this.record_str = in.readString();
    }

    /**
     * Android reads this static field to rebuild records from a Parcel, for example from Intent
     * extras. createFromParcel delegates to the protected constructor.
     */
    public static final Creator<RunRecordEntity> CREATOR = new Creator<RunRecordEntity>() {
        @Override
        public RunRecordEntity createFromParcel(Parcel source) {
            return new RunRecordEntity(source);
        }

        @Override
        public RunRecordEntity[] newArray(int size) {
            return new RunRecordEntity[size];
        }
    };
}
