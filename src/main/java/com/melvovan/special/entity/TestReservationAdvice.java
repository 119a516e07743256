package com.melvovan.special.entity;

public class TestReservationAdvice {
    /**
     * name : 姓名,
     * result : 预约成功（失败）
     * type : 学生类型（0-免体测 1-跨学期体测 2-上报bug）
     * tips : string,
     */

    public String name;
    public String result;
    /**
     * Only the type codes 0, 1 and 2 are documented.
     */
    public int type;
    public String tips;
}
