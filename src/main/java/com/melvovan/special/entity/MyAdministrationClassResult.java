/*
 * Response pairing a modify_num count with a single MyAdministrationClass record.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class MyAdministrationClassResult {

    /**
     * admin_class_info : {"major_name":"专业名称","class_name":"专业行政班13"}
     */

    public int modify_num;
    public MyAdministrationClass admin_class_info;

}
