/*
 * Step-count configuration: an int interval and a list of integer values, parceled as the int
 * followed by the list.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:计步配置类
 */

public class StepInfo implements Parcelable {

    /**
     * interval : 60
     * list : [25,60,125,200,330]
     */
    //自定义参数interval由时间戳当前分钟与lastoffset差值决定，如果小于等于上述5个值任一一个，那么恢复到该值，否则仍然是上次的值

    public int interval;
    public CopyOnWriteArrayList<Integer> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.interval);
        dest.writeList(this.list);
    }

    public StepInfo() {
    }

    protected StepInfo(Parcel in) {
        this.interval = in.readInt();
        // A new CopyOnWriteArrayList is built before readList, so the field keeps its concurrent
        // list type after unparceling; for list [25,60,125,200,330] the five Integers are appended
        // back in the same order.
        this.list = new CopyOnWriteArrayList<>();
        in.readList(this.list, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<StepInfo> CREATOR = new Parcelable.Creator<StepInfo>() {
        @Override
        public StepInfo createFromParcel(Parcel source) {
            return new StepInfo(source);
        }

        @Override
        public StepInfo[] newArray(int size) {
            return new StepInfo[size];
        }
    };
}
