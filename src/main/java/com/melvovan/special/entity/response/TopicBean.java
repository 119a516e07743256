package com.melvovan.special.entity.response;

import java.util.ArrayList;

/**
 {
 "status":"ok",
 "topic_list":[
 {
 "id":"18120",
 "name":" #水晶之夏，等你一起来# ",
 "statuses_num":59
 },
 ]
 }
 */
public class TopicBean {
    /**
     * Holds the "topic_list" array. The "status" key in the sample has no field here.
     */
    public ArrayList<TopicEntity> topic_list;
}
