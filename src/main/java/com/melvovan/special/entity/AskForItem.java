package com.melvovan.special.entity;

/**
 * Describe:
 */

public class AskForItem {

    /**
     * id : hhxxx
     * type : 1
     * name : 申请请假
     * create_time :2018-10-17
     * start_time : 2018-10-18
     * end_time : 2018-10-18
     * status : 0
     */

    public String id;
    public int type;
    public String name;
    /**
     * Time fields stay strings in the server's format; nothing here parses them.
     */
    public String create_time;
    public String start_time;
    public String end_time;
    public int status;
}
