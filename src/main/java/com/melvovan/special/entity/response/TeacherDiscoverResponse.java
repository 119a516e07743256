package com.melvovan.special.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvovan.special.entity.SchoolDiscoverMore;

import java.util.List;

/**
 {
 "gym_class": { "module_name":"课程表",
 "img":"发现的Icon",
 "id": 1,
 "module_category_id": 1,
 "module_desc": "课程",
 "module_type": ""
 "statuses_num": 0,
 },
 "class": { "module_name":"签到中心",
 "img":"发现的Icon",
 "id": 1,
 "module_category_id": 1,
 "module_desc": "课程",
 "module_type": ""
 "statuses_num": 0
 },
 "more": {
 "module_category_id": 1,
 "module_category_name": "更多",
 "module_list": [{ "module_name":"风云榜",
 "img":"发现的Icon",
 "id": 1,
 "module_category_id": 1,
 "module_desc": "课程",
 "module_type": ""
 "statuses_num": 0}]
 }
 }
 */

public class TeacherDiscoverResponse {
    /**
     * The JSON key is "class", which is a Java keyword, so the field gets another name and the
     * annotation maps it back.
     */
    @SerializedName("class")
    public SchoolDiscoverMore classX;
    public SchoolDiscoverMore gym_class;
    public MoreBean more;

    /**
     * Holds the "more" category. module_list uses the same item type as the classX and gym_class
     * entries.
     */
    public static class MoreBean{
        public int module_category_id;
        public String module_category_name;
        public List<SchoolDiscoverMore> module_list;
    }
}
