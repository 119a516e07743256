/*
 * Holds two string values and an exam time, all strings, with no behaviour.
 */
package com.melvovan.special.entity.upload;

public class TestItemDetailList {

    public String value_1;
    public String value_2;
    public String exam_time;
}
