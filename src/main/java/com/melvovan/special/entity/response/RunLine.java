/*
 * Holds a route sent by the server: a list of route points plus the distance limits used when
 * matching a run against them. It travels between Android components through Parcel. writeToParcel
 * and the Parcel constructor handle the same nine fields in the same order, and CREATOR is how the
 * platform reaches that constructor.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.greendao.DirectionRunLogPoint;

import java.util.List;

public class RunLine implements Parcelable {
    public String uid;
    public String user_avatar;
    public int point_num; //路线点数
    /**
     * The field initializer runs before any constructor body, so a RunLine from the no-arg
     * constructor starts at 0.2. The Parcel constructor then overwrites this with whatever value
     * was written.
     */
    public float point_update_distance = 0.2f; //跑步匹配路线点的更新距离
    public float point_min_distance;//路线点之间最小距离
    public float point_max_distance1;//路线点与当前点匹配最大距离
    public float point_max_distance2;//路线点与路线点之间匹配最大距离
    public float log_max_distance;//判断路线的log有效点最大距离
    public List<DirectionRunLogPoint> point_list;

    public RunLine() {
    }

    @Override
    public String toString() {
        return "RunLine{" +
                "uid='" + uid + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", point_num=" + point_num +
                ", point_update_distance=" + point_update_distance +
                ", point_min_distance=" + point_min_distance +
                ", point_max_distance1=" + point_max_distance1 +
                ", point_max_distance2=" + point_max_distance2 +
                ", log_max_distance=" + log_max_distance +
                ", point_list=" + point_list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so these writes must stay in exactly the order the Parcel
        // constructor reads them. Adding a field means adding it at the same position in both
        // methods.
        dest.writeString(this.uid);
        dest.writeString(this.user_avatar);
        dest.writeInt(this.point_num);
        dest.writeFloat(this.point_update_distance);
        dest.writeFloat(this.point_min_distance);
        dest.writeFloat(this.point_max_distance1);
        dest.writeFloat(this.point_max_distance2);
        dest.writeFloat(this.log_max_distance);
        // A null point_list is written as a length of -1 and comes back from createTypedArrayList
        // as null, not as an empty list.
        dest.writeTypedList(this.point_list);
    }

    protected RunLine(Parcel in) {
        this.uid = in.readString();
        this.user_avatar = in.readString();
        this.point_num = in.readInt();
        this.point_update_distance = in.readFloat();
        this.point_min_distance = in.readFloat();
        this.point_max_distance1 = in.readFloat();
        this.point_max_distance2 = in.readFloat();
        this.log_max_distance = in.readFloat();
        this.point_list = in.createTypedArrayList(DirectionRunLogPoint.CREATOR);
    }

    public static final Parcelable.Creator<RunLine> CREATOR = new Parcelable.Creator<RunLine>() {
        @Override
        public RunLine createFromParcel(Parcel source) {
            return new RunLine(source);
        }

        @Override
        public RunLine[] newArray(int size) {
            return new RunLine[size];
        }
    };
}
