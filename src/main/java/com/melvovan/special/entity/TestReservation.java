package com.melvovan.special.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestReservation implements MultiItemEntity {


    /**
     * class_id : string,预约体测班id
     * class_name : string,预约体测班名称（预约日期）
     * class_desc : string, 预约体测班描述
     * test_time : string,  体测时间描述（体测所在时间段），拼接为：时间段+上午/下午+体测地点——周一18:00-19:00，上午，体育馆
     * now_num : intrer，当前已报名人数
     * maxnum : int, 最多预约
     * advnum : int, 最少预约
     * test_type : int, 是否推介会，（0否 1是）
     * button_status :1, 按钮状态（0显示一键预约 1显示取消预约）
     */

    public String class_id;
    public String class_name;
    public String class_desc;
    public String test_time;
    public String class_time;
    public int now_num;
    public int maxnum;
    public int advnum;
    public int test_type;
    public int button_status;
    /**
     * 仅仅作为条目类型用
     */
    public int category;
    /**
     * 显示时间
     */
    public String show_time;

    /**
     * BaseQuickAdapter-style adapters pick the view type from getItemType. category must match a
     * layout registered for that type, and it is not part of the server fields documented above.
     */
    @Override
    public int getItemType() {
        return category;
    }
}
