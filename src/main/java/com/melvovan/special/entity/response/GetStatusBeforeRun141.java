/*
 * Holds the status data fetched before a run starts: the user's auth state, anti-cheat zone, term,
 * score counters, GPS tuning values, rule lists and nested objects. It can travel between Android
 * components as a Parcel. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in the same order. Parcel data carries no field names, so the two
 * sequences must always be edited together. Nested lists and objects depend on the CREATOR or
 * class loader of RunZone, RunLine, WeekData, RunningTime, ComplainReason, DistributePoint and
 * RunningRule.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.RunningRule;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：开始跑步前，获取跑步状态等信息的数据模型141
 */
public class GetStatusBeforeRun141 implements Parcelable{

    /**
     * authStatus : 0
     * tips :
     * ruleUrl :
     * run_zone_id : 17
     * run_zone_num : 49
     * run_zone_name : 嘉定区
     * run_start_time : 1502380800
     * run_end_time : 1666771353
     * run_notes_id : 56
     * run_notes_status : 1
     * run_notes_time : 1540588800
     * school_name : 网络测试大学
     * school_id : 2
     * run_score : -63
     * min_num : 1000
     * min_log_num : 200
     * min_distance : 0
     * max_distance : 10
     * min_pace : 120
     * max_pace : 1320
     * pace_str : 2'00"
     * run_num : 15
     * run_log_num : 38
     * run_distance : 8.39
     * is_sim_white_list : 1
     * total_num : 1000
     * total_log_num : 8206
     * morning :
     * total_distance : 590.5
     * run_notes : ["精彩内容尽在地球版。","仓颉造字图是一幅玄幻画面：仓颉发现了鸟兽的足迹，而能够区分不同鸟兽的足迹后，他就想到应将这些绞线用来记载我们祖先的狩猎生活，于是便创造出结绳记事的方法来表达狩猎的收获，而绳结就深深地烙上了远古的印记。"]
     * run_tips : ["校园跑每次跑步里程不小于2000米！","1.若综合评定结果为“合格”，得60分；若综合评定结果为“长跑不达标”，得0分。","2.当长跑与其他项目共同参加综合评定时，以综合评定成绩作为长跑终评成绩。"]
     * term_num : 1
     * term_id : 1
     * term_date : 2017-03-07 至 2017-12-02
     * term_start_time : 1504454400
     * term_end_time : 1517932800
     * android_gps_level : 3
     * android_gps_max_distance : 20
     * android_gps_start_precision : 0.5
     * android_gps_process_precision : 20
     * android_gps_log_precision : 20
     * cache_time : 60
     * run_line_info : {"run_stu_line_name":"12周重点对象","comment":"导入概述或说明","expected_distance":24000,"min_num":3,"num":0,"distance":0}
     * weekData : {"comment":"优秀率：2.5%；良好率：5%；中等率：7.5%；及格率：10.0%；不及格率：75.0%","distance":5740,"num":200}
     * week_time : ["2018.02.26","2018.03.03"]
     * running_time : [{"distance":10.23,"start_latitude":"36.34851","start_longitude":"118.70768","start_time":1520004811451,"stop_time":1520004857661}]
     */

    public int authStatus;//认证状态： 0 : 已提交未认证  1 : 已认证  2 : 需再次认证 3用户认证中，权限未获得
    public String tips;
    public String ruleUrl;
    public String freeUrl;
    public long run_zone_id;//防作弊区域id
    public int run_zone_num;//防作弊区域总跑步数量
    public String run_zone_name;//防作弊区域名称
    /**
     * Held as an int and moved with writeInt/readInt, so values above 2147483647 cannot be
     * represented; this applies to run_end_time too.
     */
    public int run_start_time;//防作弊区域开始时间
    public int run_end_time;//防作弊区域结束时间
    public long run_notes_id;   //id
    public int run_notes_status; //0不显示，正常逻辑    1显示提醒
    public int run_notes_time; //当天时间戳
    public String school_name;   //学校名称
    public int role;
    public long school_id;   //学校id
    public List<RunZone> run_zone_list;   //防作弊区域列表
    /**
     * Kept as a String even though the sample value is -63, so any numeric comparison needs
     * parsing first.
     */
    public String run_score;   //成绩
    public int min_num;   //至少跑步次数
    public int min_log_num;   //至少记录次数
    public float min_distance;   //至少跑步距离
    public float max_distance;   //可获得分数最大距离
    public int min_pace;   //单次平均最快配速
    public int max_pace;   //单次平均最慢配速
    /**
     * In the sample, min_pace 120 appears next to pace_str 2'00", which is the same amount written
     * as minutes and seconds.
     */
    public String pace_str;//最快配速的String
    public int run_num;//跑步次数
    public int run_log_num;//跑步记录次数
    public float run_distance;//跑步距离
    public int is_sim_white_list;   //是否是模拟白名单
    public int total_num;//总的跑步次数
    public int total_log_num;//总的跑步记录次数
    public String morning;   //早操跑次数
    public float total_distance;   //总的跑步距离
    /**
     * Declared as ArrayList rather than List because createStringArrayList in the Parcel
     * constructor returns an ArrayList.
     */
    public ArrayList<String> run_notes;   //动态字数
    public ArrayList<String> run_tips;   //温馨提示
    public long term_num;   //学期数
    public long term_id;   //学期id

    public String term_date;   //学期时间
    /**
     * Seconds since the epoch per its comment, and held as a long, unlike the int run_start_time.
     */
    public long term_start_time;   //学期开始时间戳 秒
    public long term_end_time;   //学期结束时间戳 秒
    /**
     * Kept as a long and moved with writeLong/readLong even though its comment gives a default of
     * 3; both methods must agree on that width.
     */
    public long android_gps_level;   //gps等级，默认为3,用于记录Android端用于合并点用的
    public float android_gps_max_distance;   //GPS第二条规则离前一个点距离 //是个合理的速度数值 0.5  米
    public float android_gps_start_precision;   //开始描点用的精确度    米
    public float android_gps_process_precision;   //描点用的精确度    米
    public float android_gps_log_precision;   //记录点用的精确度    米
    public float stepLength;   //默认步长cm 用于iOS步频的计算用
    /**
     * Counted in minutes per its comment, so the sample value 60 is one hour.
     */
    public long cache_time;   //跑步数据本地缓存时间单位为分钟（注意跑步时间:30m - 2h - 5h ）
    /**
     * A nested Parcelable moved by writeParcelable, which also records the class name, so a null
     * value comes back as null after a round trip.
     */
    public RunLine run_line_info;   //用于长跑标准
    public WeekData weekData;   //长跑周数據
    /**
     * A plain array, so it pairs with writeStringArray and createStringArray instead of the list
     * calls used for the other string collections.
     */
    public String[] week_time;//周成绩的显示时间
/**
 * distance : 10.23
 * start_latitude : 36.34851
 * start_longitude : 118.70768
 * start_time : 1520004811451
 * stop_time : 1520004857661
 */
    public ArrayList<RunningTime> running_time;//周成绩中，每天的详细配速和距离
    public int today_run_user_num;//今日跑步人数
    public int refresh_point_count;//配送增加， 每配送多少个点， 要获取一次点
    public ArrayList<String> android_cheats;//防作弊android后证id
    public ArrayList<ComplainReason> complain_reason;//认证
    public long uid;
    public String user_avatar;
    public ArrayList<DistributePoint> point_list;//配送点信息
    public int is_check_device;//1为检测
    public int is_check_time; //1为检测
    public int gyroscope_type;
    public int in_white_list;   //是否是模拟白名单
    public int is_show;//1收藏，0没收藏
    /**
     * Starts at 1 only for objects built with the no-arg constructor; the Parcel constructor
     * always overwrites it with whatever value was written.
     */
    public int point_type = 1;//默认一个点跑的距离
    public int is_limit_range;// 1开启范围，0 没开启
    public int log_mode;//0一个点就记录  1两个点才能确定时间
    public int log_logic;//  1（保护圈）或者 0 （地图）
    public int pass_num;
    public float pass_rate;
    public ArrayList<String> run_zone_latlng;// 保护圈新加
    public int rule_status;
    public ArrayList<RunningRule> time_rule_arr;
    public String delay_time_str;

    /**
     * Leaves every field at its Java default except point_type, so callers fill the object in
     * after creating it.
     */
    public GetStatusBeforeRun141() {
    }

    /**
     * Reads fields purely by position. Each read here must match the type and order of the
     * matching write in writeToParcel, or every later field is misread.
     */
    protected GetStatusBeforeRun141(Parcel in) {
        this.authStatus = in.readInt();
        this.tips = in.readString();
        this.ruleUrl = in.readString();
        this.freeUrl = in.readString();
        this.run_zone_id = in.readLong();
        this.run_zone_num = in.readInt();
        this.run_zone_name = in.readString();
        this.run_start_time = in.readInt();
        this.run_end_time = in.readInt();
        this.run_notes_id = in.readLong();
        this.run_notes_status = in.readInt();
        this.run_notes_time = in.readInt();
        this.school_name = in.readString();
        this.role = in.readInt();
        this.school_id = in.readLong();
        // createTypedArrayList asks RunZone.CREATOR to build each element. A list written as null
        // (length -1 from writeTypedList) comes back as null, and an empty list comes back as an
        // empty ArrayList.
        this.run_zone_list = in.createTypedArrayList(RunZone.CREATOR);
        this.run_score = in.readString();
        this.min_num = in.readInt();
        this.min_log_num = in.readInt();
        this.min_distance = in.readFloat();
        this.max_distance = in.readFloat();
        this.min_pace = in.readInt();
        this.max_pace = in.readInt();
        this.pace_str = in.readString();
        this.run_num = in.readInt();
        this.run_log_num = in.readInt();
        this.run_distance = in.readFloat();
        this.is_sim_white_list = in.readInt();
        this.total_num = in.readInt();
        this.total_log_num = in.readInt();
        this.morning = in.readString();
        this.total_distance = in.readFloat();
        this.run_notes = in.createStringArrayList();
        this.run_tips = in.createStringArrayList();
        this.term_num = in.readLong();
        this.term_id = in.readLong();
        this.term_date = in.readString();
        this.term_start_time = in.readLong();
        this.term_end_time = in.readLong();
        this.android_gps_level = in.readLong();
        this.android_gps_max_distance = in.readFloat();
        this.android_gps_start_precision = in.readFloat();
        this.android_gps_process_precision = in.readFloat();
        this.android_gps_log_precision = in.readFloat();
        this.stepLength = in.readFloat();
        this.cache_time = in.readLong();
        // RunLine's class loader lets readParcelable find the concrete class named in the stream;
        // WeekData is read the same way on the next line.
        this.run_line_info = in.readParcelable(RunLine.class.getClassLoader());
        this.weekData = in.readParcelable(WeekData.class.getClassLoader());
        this.week_time = in.createStringArray();
        this.running_time = in.createTypedArrayList(RunningTime.CREATOR);
        this.today_run_user_num = in.readInt();
        this.refresh_point_count = in.readInt();
        this.android_cheats = in.createStringArrayList();
        this.complain_reason = in.createTypedArrayList(ComplainReason.CREATOR);
        this.uid = in.readLong();
        this.user_avatar = in.readString();
        this.point_list = in.createTypedArrayList(DistributePoint.CREATOR);
        this.is_check_device = in.readInt();
        this.is_check_time = in.readInt();
        this.gyroscope_type = in.readInt();
        this.in_white_list = in.readInt();
        this.is_show = in.readInt();
        this.point_type = in.readInt();
        this.is_limit_range = in.readInt();
        this.log_mode = in.readInt();
        this.log_logic = in.readInt();
        this.pass_num = in.readInt();
        this.pass_rate = in.readFloat();
        // The last four fields come after pass_rate in both methods, so any new field has to be
        // added at the same position on both sides.
        this.run_zone_latlng=in.createStringArrayList();
        this.rule_status=in.readInt();
        this.time_rule_arr=in.createTypedArrayList(RunningRule.CREATOR);
        this.delay_time_str=in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; the platform uses it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<GetStatusBeforeRun141> CREATOR = new Creator<GetStatusBeforeRun141>() {
        @Override
        public GetStatusBeforeRun141 createFromParcel(Parcel in) {
            return new GetStatusBeforeRun141(in);
        }

        @Override
        public GetStatusBeforeRun141[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new GetStatusBeforeRun141[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authStatus);
        dest.writeString(this.tips);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.freeUrl);
        dest.writeLong(this.run_zone_id);
        dest.writeInt(this.run_zone_num);
        dest.writeString(this.run_zone_name);
        dest.writeInt(this.run_start_time);
        dest.writeInt(this.run_end_time);
        dest.writeLong(this.run_notes_id);
        dest.writeInt(this.run_notes_status);
        dest.writeInt(this.run_notes_time);
        dest.writeString(this.school_name);
        dest.writeInt(this.role);
        dest.writeLong(this.school_id);
        // writeTypedList writes the size and then each element through its own writeToParcel, or
        // -1 when the list is null.
        dest.writeTypedList(this.run_zone_list);
        dest.writeString(this.run_score);
        dest.writeInt(this.min_num);
        dest.writeInt(this.min_log_num);
        dest.writeFloat(this.min_distance);
        dest.writeFloat(this.max_distance);
        dest.writeInt(this.min_pace);
        dest.writeInt(this.max_pace);
        dest.writeString(this.pace_str);
        dest.writeInt(this.run_num);
        dest.writeInt(this.run_log_num);
        dest.writeFloat(this.run_distance);
        dest.writeInt(this.is_sim_white_list);
        dest.writeInt(this.total_num);
        dest.writeInt(this.total_log_num);
        dest.writeString(this.morning);
        dest.writeFloat(this.total_distance);
        // Writes the string count and then each string; read back by createStringArrayList.
        dest.writeStringList(this.run_notes);
        dest.writeStringList(this.run_tips);
        dest.writeLong(this.term_num);
        dest.writeLong(this.term_id);
        dest.writeString(this.term_date);
        dest.writeLong(this.term_start_time);
        dest.writeLong(this.term_end_time);
        dest.writeLong(this.android_gps_level);
        dest.writeFloat(this.android_gps_max_distance);
        dest.writeFloat(this.android_gps_start_precision);
        dest.writeFloat(this.android_gps_process_precision);
        dest.writeFloat(this.android_gps_log_precision);
        dest.writeFloat(this.stepLength);
        dest.writeLong(this.cache_time);
        dest.writeParcelable(this.run_line_info, flags);
        dest.writeParcelable(this.weekData, flags);
        dest.writeStringArray(this.week_time);
        dest.writeTypedList(this.running_time);
        dest.writeInt(this.today_run_user_num);
        dest.writeInt(this.refresh_point_count);
        dest.writeStringList(this.android_cheats);
        dest.writeTypedList(this.complain_reason);
        dest.writeLong(this.uid);
        dest.writeString(this.user_avatar);
        dest.writeTypedList(this.point_list);
        dest.writeInt(this.is_check_device);
        dest.writeInt(this.is_check_time);
        dest.writeInt(this.gyroscope_type);
        dest.writeInt(this.in_white_list);
        dest.writeInt(this.is_show);
        dest.writeInt(this.point_type);
        dest.writeInt(this.is_limit_range);
        dest.writeInt(this.log_mode);
        dest.writeInt(this.log_logic);
        dest.writeInt(this.pass_num);
        dest.writeFloat(this.pass_rate);
        dest.writeStringList(this.run_zone_latlng);
        dest.writeInt(this.rule_status);
        dest.writeTypedList(this.time_rule_arr);
        // delay_time_str is the final value both here and at the end of the Parcel constructor.
        dest.writeString(this.delay_time_str);
    }
}
