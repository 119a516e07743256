/*
 * Groups a zone's id and name with its list of UnitTestLogPoint records, one per log point in the
 * sample.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.greendao.UnitTestLogPoint;

import java.util.List;

public class UnitTestLogPointEntity {

    /**
     * zone_id : 1
     * zone_name : 第一个区域
     * point_list : [{"name":"s1_xaq_p01","point_id":"291","log_time":17,"zone_id":1,"longtitude":116.334961,"latitude":40.00669,"zorder":1,"status":"1"}]
     */

    public int zone_id;
    public String zone_name;
    public List<UnitTestLogPoint> point_list;

}
