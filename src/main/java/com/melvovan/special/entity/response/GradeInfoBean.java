package com.melvovan.special.entity.response;

public class GradeInfoBean {

    /**
     * module_name : 单项
     * module_content : 25
     * unit : 米
     * unit_other :
     * module_content_other :
     */

    public String module_name;
    /**
     * module_content is text, such as "25" paired with unit 米. The _other fields may be empty.
     */
    public String module_content;
    public String unit;
    public String unit_other;
    public String module_content_other;
}
