/*
 * Gathers the run settings and user state fetched before a run into one Parcelable object, so that
 * it can be passed through a Parcel such as between Android components. obtain copies every field
 * from a GetStatusBeforeRun141 response. writeToParcel and the Parcel constructor then move the
 * same fields through a Parcel in one fixed order, which differs from the field declaration order.
 * In obtain the lists and the route object are taken by reference, so the new object shares them
 * with the response it came from.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.response.DistributePoint;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.entity.response.RunLine;

import java.util.ArrayList;

/*配置工具类*/
public class RunHelpData implements Parcelable {
    // role String 0普通用户，1跑步数据采集员，2跑步认证管理员
    //authStatus String 跑步认证 2:更新数据 1:强制更新数据，请尽快通过官网提交 0:正常访问
    //log_mode     安卓传7，iOS传8
    public long uid;  //用户uid
    public String user_avatar;// 用户头像url
    public float stepLength; //步长
    public int min_num;//达标跑步趟数
    public float min_distance; //达标跑步距离 km
    public int min_log_num; //达标跑步记录点数
    public int min_pace, max_pace;//非合法范围内的配速 单位是毫秒
    public String pace_str; //标准配速
    public int total_log_num;  // 总采点数
    public long term_id, term_start_time, term_end_time; //当前绑定的校园信息
    public int run_num;    // 已跑总趟数
    public String tips;  // 错误信息
    public int authStatus; // 跑步权限，2更新数据 1 强制更新数据 0 正常访问
    public long run_zone_id;  // 当前绑定校园的跑步sid
    public String run_zone_name; //当前绑定校园跑步区域名字
    public int role; //0普通用户 1数据采集长 2跑步认证管理员
    public String school_name; //用户所属校园
    public long school_id; //用户所属校园的id
    public int is_check_time; //跑步时间是否超时
    public int log_mode; //log_mode安卓为7  ios为8
    public int log_logic;
    public float android_gps_max_distance, android_gps_start_precision, android_gps_process_precision;//初始化gps定位精度显示
    public int gyroscope_type; //陀螺仪支持 1或null不启动 2防检测启动  3强制启动
    public long cache_time;//缓存文件过期时间
    public RunLine run_line_info;//路线
    /**
     * obtain stores the response's own list here rather than a copy, so edits through either
     * object show in both; the Parcel constructor builds a new list instead.
     */
    public ArrayList<DistributePoint> point_list; //真实激活点列表 ,跑步过程中如果打点数过于密集的问题就需要在跑步页面进行
    public int in_white_list; //是否是白名单用户
    public int is_show; //是否设置白名单用户不走相关限制 true不走限制 false走限制
    public int is_limit_range; // 0 不限制校园内跑步 1限制校园内跑步
    public int pass_num; //合格次数
    public float pass_rate; //合格率
    public int refresh_point_count; //打点方案 自动刷新点 后端控制
    /**
     * The default of 1 holds only for objects built with the no-arg constructor; obtain and the
     * Parcel constructor both overwrite it with the incoming value, even when that value is 0.
     */
    public int point_type = 1; //1批量采集 2单点采集 默认为1 单点采集走修改过的逻辑,取消迟到点和动态跑道逻辑
    public ArrayList<String> run_zone_latlng; //跑步区域


    /**
     * Leaves every field at its Java default except point_type, which starts at 1, for callers
     * that fill the fields themselves.
     */
    public RunHelpData() {
    }


    /**
     * Builds a new instance by copying each field of the pre-run status response one by one.
     * Primitive fields are copied by value, while run_line_info, point_list and run_zone_latlng
     * end up as the same objects the response holds. A null statusBeforeRun throws a
     * NullPointerException on the first read. A field added here must also be added to
     * writeToParcel and the Parcel constructor, or it is lost after a Parcel round trip.
     */
    public static RunHelpData obtain(GetStatusBeforeRun141 statusBeforeRun) {
        RunHelpData runHelpData = new RunHelpData();
        runHelpData.authStatus = statusBeforeRun.authStatus;
        runHelpData.tips = statusBeforeRun.tips;
        runHelpData.run_zone_id = statusBeforeRun.run_zone_id;
        runHelpData.run_zone_name = statusBeforeRun.run_zone_name;
        runHelpData.school_name = statusBeforeRun.school_name;
        runHelpData.role = statusBeforeRun.role;
        runHelpData.school_id = statusBeforeRun.school_id;
        runHelpData.min_num = statusBeforeRun.min_num;
        runHelpData.min_log_num = statusBeforeRun.min_log_num;
        runHelpData.min_distance = statusBeforeRun.min_distance;
        runHelpData.min_pace = statusBeforeRun.min_pace;
        runHelpData.max_pace = statusBeforeRun.max_pace;
        runHelpData.pace_str = statusBeforeRun.pace_str;
        runHelpData.run_num = statusBeforeRun.run_num;
        runHelpData.total_log_num = statusBeforeRun.total_log_num;
        runHelpData.term_id = statusBeforeRun.term_id;
        runHelpData.term_start_time = statusBeforeRun.term_start_time;
        runHelpData.term_end_time = statusBeforeRun.term_end_time;
        runHelpData.android_gps_max_distance = statusBeforeRun.android_gps_max_distance;
        runHelpData.android_gps_start_precision = statusBeforeRun.android_gps_start_precision;
        runHelpData.android_gps_process_precision = statusBeforeRun.android_gps_process_precision;
        runHelpData.stepLength = statusBeforeRun.stepLength;
        runHelpData.cache_time = statusBeforeRun.cache_time;
        runHelpData.run_line_info = statusBeforeRun.run_line_info;
        runHelpData.refresh_point_count = statusBeforeRun.refresh_point_count;
        runHelpData.uid = statusBeforeRun.uid;
        runHelpData.user_avatar = statusBeforeRun.user_avatar;
        runHelpData.point_list = statusBeforeRun.point_list;
        runHelpData.gyroscope_type = statusBeforeRun.gyroscope_type;
        runHelpData.in_white_list = statusBeforeRun.in_white_list;
        runHelpData.is_show = statusBeforeRun.is_show;
        runHelpData.is_limit_range = statusBeforeRun.is_limit_range;
        runHelpData.is_check_time = statusBeforeRun.is_check_time;
        runHelpData.log_mode = statusBeforeRun.log_mode;
        runHelpData.log_logic = statusBeforeRun.log_logic;
        runHelpData.pass_num = statusBeforeRun.pass_num;
        runHelpData.pass_rate = statusBeforeRun.pass_rate;
        runHelpData.run_zone_latlng = statusBeforeRun.run_zone_latlng;
        runHelpData.point_type = statusBeforeRun.point_type;
        return runHelpData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that does not follow the declaration order. The Parcel
     * constructor must read the same types in the same sequence, because a Parcel holds no field
     * names and one mismatch shifts every later value. For example, swapping the writes of
     * is_check_time and in_white_list would silently swap those two values on the reading side.
     * Null lists and a null run_line_info are written as null markers and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authStatus);
        dest.writeString(this.tips);
        dest.writeLong(this.run_zone_id);
        dest.writeString(this.run_zone_name);
        dest.writeString(this.school_name);
        dest.writeInt(this.role);
        dest.writeLong(this.school_id);
        dest.writeInt(this.min_num);
        dest.writeInt(this.min_log_num);
        dest.writeFloat(this.min_distance);
        dest.writeInt(this.min_pace);
        dest.writeInt(this.max_pace);
        dest.writeString(this.pace_str);
        dest.writeInt(this.run_num);
        dest.writeInt(this.total_log_num);
        dest.writeLong(this.term_id);
        dest.writeLong(this.term_start_time);
        dest.writeLong(this.term_end_time);
        dest.writeFloat(this.android_gps_max_distance);
        dest.writeFloat(this.android_gps_start_precision);
        dest.writeFloat(this.android_gps_process_precision);
        dest.writeFloat(this.stepLength);
        dest.writeLong(this.cache_time);
        // The route object is written together with its class name, so that readParcelable can
        // rebuild it using RunLine's class loader.
        dest.writeParcelable(this.run_line_info, flags);
        dest.writeInt(this.refresh_point_count);
        dest.writeLong(this.uid);
        dest.writeString(this.user_avatar);
        dest.writeTypedList(this.point_list);
        dest.writeInt(this.gyroscope_type);
        dest.writeInt(this.is_check_time);
        dest.writeInt(this.in_white_list);
        dest.writeInt(this.is_show);
        dest.writeInt(this.is_limit_range);
        dest.writeInt(this.point_type);
        dest.writeInt(this.log_mode);
        dest.writeInt(this.log_logic);
        dest.writeInt(this.pass_num);
        dest.writeFloat(this.pass_rate);
        dest.writeStringList(this.run_zone_latlng);
    }

    /**
     * Restores an instance from a Parcel filled by writeToParcel, reading in exactly its order;
     * point_list, run_zone_latlng and run_line_info come back as new objects, unlike in obtain.
     */
    protected RunHelpData(Parcel in) {
        this.authStatus = in.readInt();
        this.tips = in.readString();
        this.run_zone_id = in.readLong();
        this.run_zone_name = in.readString();
        this.school_name = in.readString();
        this.role = in.readInt();
        this.school_id = in.readLong();
        this.min_num = in.readInt();
        this.min_log_num = in.readInt();
        this.min_distance = in.readFloat();
        this.min_pace = in.readInt();
        this.max_pace = in.readInt();
        this.pace_str = in.readString();
        this.run_num = in.readInt();
        this.total_log_num = in.readInt();
        this.term_id = in.readLong();
        this.term_start_time = in.readLong();
        this.term_end_time = in.readLong();
        this.android_gps_max_distance = in.readFloat();
        this.android_gps_start_precision = in.readFloat();
        this.android_gps_process_precision = in.readFloat();
        this.stepLength = in.readFloat();
        this.cache_time = in.readLong();
        this.run_line_info = in.readParcelable(RunLine.class.getClassLoader());
        this.refresh_point_count = in.readInt();
        this.uid = in.readLong();
        this.user_avatar = in.readString();
        // DistributePoint.CREATOR rebuilds each element, so it must read back exactly what
        // DistributePoint writes for itself.
        this.point_list = in.createTypedArrayList(DistributePoint.CREATOR);
        this.gyroscope_type = in.readInt();
        this.is_check_time = in.readInt();
        this.in_white_list = in.readInt();
        this.is_show = in.readInt();
        this.is_limit_range = in.readInt();
        this.point_type = in.readInt();
        this.log_mode = in.readInt();
        this.log_logic = in.readInt();
        this.pass_num = in.readInt();
        this.pass_rate = in.readFloat();
        this.run_zone_latlng = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild RunHelpData from a Parcel through the protected constructor and
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<RunHelpData> CREATOR = new Parcelable.Creator<RunHelpData>() {
        @Override
        public RunHelpData createFromParcel(Parcel source) {
            return new RunHelpData(source);
        }

        @Override
        public RunHelpData[] newArray(int size) {
            return new RunHelpData[size];
        }
    };
}
