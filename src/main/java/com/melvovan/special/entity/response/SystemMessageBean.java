/*
 * One system message row: ids and redirect details, flags for comment display and URL checking,
 * display texts and links. id and redirectId are Strings, while redirectType and the two flags are
 * ints.
 */
package com.melvovan.special.entity.response;

/**
 * 系统消息
 */

public class SystemMessageBean {
    /**
     * id : 1000013684
     * isShowComment : 1
     * isVerifyUrl : 0
     * pic :
     * redirectId :
     * redirectType : 5
     * time : 2018-07-24 16:40:55
     * title : 校园通知定向开关测试
     */

    public String icon;
    public String id;
    public int isShowComment;
    public int isVerifyUrl;
    public String pic;
    public String redirectId;
    public int redirectType;
    public String shareUrl;
    public String time;
    public String title;
    public String url;
    public String desc;
}
