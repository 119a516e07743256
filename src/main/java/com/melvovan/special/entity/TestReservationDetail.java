package com.melvovan.special.entity;

public class TestReservationDetail {
    /**
     * class_id : int,预约体测班id
     * class_name : string,预约体测班名称
     * class_time : string,  体测时间描述（体测所在时间段）
     * create_time : string, 体测日期
     * class_desc : string,  体测地点
     * maxnum : int, 最多预约
     * advnum : int,最少预约
     * test_type : int, 是否推介会，（0否 1是）
     * button_status : 1,按钮状态（0显示一键预约 1显示取消预约）
     */

    public String class_desc;
    public String class_name;
    public String create_time;
    public int maxnum;
    public int advnum;
    /**
     * class_id is an int here, but TestReservation keeps class_id as a String; convert when moving
     * between them.
     */
    public int class_id;
    public int test_type;
    public int button_status;

    public String test_time;
    public String class_time;
    public int plan_id;
}
