/*
 * Stores one local run record: start and end times, school, zone and term ids, distance, used
 * time, step data, counts of valid and total coordinate points, and several string payloads such
 * as log points, path and sensor path. It is a Parcelable, and every field goes through the parcel
 * in one fixed order shared by the Parcel constructor and writeToParcel. Each construction path
 * first sets type to 1; the no-argument constructor leaves every other field at its zero value or
 * null until set through the public fields or the setters.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalDirectionRunRecord implements Parcelable {
    public long startTime; // 开始时间
    public long schoolId; // 学校id
    public long runZoneId; // 跑步区域id
    public long endTime; // 结束时间
    public float distance; // 行程
    public String fileName; // 保存的文件名
    public long termId;
    public long usedTime; //用时
    public String logPoints;
    public long uid; // 用户id
    public int isUpload; // 是否上传
    public String runZoneName; // 跑步区域名字
    public int step_num;
    /**
     * Defaults to 1 for records built through the no-argument constructor; the full constructor
     * and the parcel reader replace it.
     */
    public int type = 1;
    public String perStep;
    public String sensor_path; //传感器路径
    /**
     * Stored as given; nothing in this class derives it from the point counts below.
     */
    public boolean is_running_area_valid; //所有点是否在運動區域内
    public int validLatLngCount; //有效点数
    public int totalLatLngCount; //总点数
    public String path; //路径点详细信息转换的string
    public String record_str;

    public LocalDirectionRunRecord(){
        this.type = 1;
    }

    /**
     * Callers must follow the argument order, which differs from field declaration order:
     * sensor_path comes after path near the end, not after perStep, and since both are Strings a
     * swap still compiles.
     */
    public LocalDirectionRunRecord(long startTime,long schoolId,long runZoneId,long endTime,
                                   float distance,String fileName,long termId,long usedTime,
                                   String logPoints,long uid,int isUpload,String runZoneName,int step_num, int type,String perStep,boolean is_running_area_valid,int validLatLngCount, int totalLatLngCount,String path,String sensor_path,String record_str){
        // Overwritten by the type argument further down, so the passed value is what the record
        // keeps.
        this.type = 1;

        this.startTime = startTime;
        this.schoolId = schoolId;
        this.runZoneId = runZoneId;
        this.endTime = endTime;
        this.distance = distance;
        this.fileName = fileName;
        this.termId = termId;
        this.usedTime = usedTime;
        this.logPoints = logPoints;
        this.uid = uid;
        this.isUpload = isUpload;
        this.runZoneName = runZoneName;
        this.step_num = step_num;
        this.type = type;
        this.perStep = perStep;
        this.is_running_area_valid = is_running_area_valid;
        this.validLatLngCount = validLatLngCount;
        this.totalLatLngCount = totalLatLngCount;
        this.path = path;
        this.sensor_path = sensor_path;
        this.record_str = record_str;
    }

    /**
     * Mirror of writeToParcel: each read matches the write at the same position, so adding a field
     * means adding it to both in the same place.
     */
    protected LocalDirectionRunRecord(Parcel in) {
        type = 1;

        startTime = in.readLong();
        schoolId = in.readLong();
        runZoneId = in.readLong();
        endTime = in.readLong();
        distance = in.readFloat();
        fileName = in.readString();
        termId = in.readLong();
        usedTime = in.readLong();
        logPoints = in.readString();
        uid = in.readLong();
        isUpload = in.readInt();
        runZoneName = in.readString();
        step_num = in.readInt();
        type = in.readInt();
        perStep = in.readString();
        // The boolean is carried as a byte; any nonzero value reads back as true.
        is_running_area_valid = in.readByte() != 0;
        validLatLngCount = in.readInt();
        totalLatLngCount = in.readInt();
        path = in.readString();
        sensor_path = in.readString();
        record_str = in.readString();
    }

    /**
     * Used by Android to rebuild records from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<LocalDirectionRunRecord> CREATOR = new Creator<LocalDirectionRunRecord>() {
        @Override
        public LocalDirectionRunRecord createFromParcel(Parcel in) {
            return new LocalDirectionRunRecord(in);
        }

        @Override
        public LocalDirectionRunRecord[] newArray(int size) {
            return new LocalDirectionRunRecord[size];
        }
    };

    /**
     * Plain accessors over the public fields; reading or writing the field directly has the same
     * effect.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getRunZoneId() {
        return runZoneId;
    }

    public void setRunZoneId(long runZoneId) {
        this.runZoneId = runZoneId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTermId() {
        return termId;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getLogPoints() {
        return logPoints;
    }

    public void setLogPoints(String logPoints) {
        this.logPoints = logPoints;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getRunZoneName() {
        return runZoneName;
    }

    public void setRunZoneName(String runZoneName) {
        this.runZoneName = runZoneName;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPerStep() {
        return perStep;
    }

    public void setPerStep(String perStep) {
        this.perStep = perStep;
    }

    public boolean getIs_running_area_valid() {
        return is_running_area_valid;
    }

    public void setIs_running_area_valid(boolean is_running_area_valid) {
        this.is_running_area_valid = is_running_area_valid;
    }

    public int getValidLatLngCount() {
        return validLatLngCount;
    }

    public void setValidLatLngCount(int validLatLngCount) {
        this.validLatLngCount = validLatLngCount;
    }

    public int getTotalLatLngCount() {
        return totalLatLngCount;
    }

    public void setTotalLatLngCount(int totalLatLngCount) {
        this.totalLatLngCount = totalLatLngCount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSensor_path() {
        return sensor_path;
    }

    public void setSensor_path(String sensor_path) {
        this.sensor_path = sensor_path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields, with path, sensor_path and record_str last, matching the reads in the
     * Parcel constructor; changing one side alone corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(schoolId);
        dest.writeLong(runZoneId);
        dest.writeLong(endTime);
        dest.writeFloat(distance);
        dest.writeString(fileName);
        dest.writeLong(termId);
        dest.writeLong(usedTime);
        dest.writeString(logPoints);
        dest.writeLong(uid);
        dest.writeInt(isUpload);
        dest.writeString(runZoneName);
        dest.writeInt(step_num);
        dest.writeInt(type);
        dest.writeString(perStep);
        dest.writeByte((byte) (is_running_area_valid ? 1 : 0));
        dest.writeInt(validLatLngCount);
        dest.writeInt(totalLatLngCount);
        dest.writeString(path);
        dest.writeString(sensor_path);
        dest.writeString(record_str);
    }

    /**
     * Accessor pair for record_str, declared after the Parcelable members but carried through the
     * parcel like every other field.
     */
    public String getRecord_str() {
        return record_str;
    }

    public void setRecord_str(String record_str) {
        this.record_str = record_str;
    }
}
