/*
 * Holds the points earned today and a list of point rules, each with a name, points per action, a
 * cap and a description.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class CreditRuleEntity {

    public int today_point;
    /**
     * name : 签到
     * max_point : 5
     * get_point : 5
     * desc : 单次签到可获得5积分，每日上限5积分。
     */

    public List<RuleBean> rule_list;

    public static class RuleBean {
        public String name;
        public int max_point;
        public int get_point;
        public String desc;
    }
}
